import com.prilarel.z_is_the_end.logic.WordDictionary;

import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeSet;

/**
 * Build step: writes the dictionary asset from a word list. Words of 3 to 12 lowercase letters
 * are packed by WordDictionary.packLowercase; the count comes first, then one value per line in
 * ascending order, as WordDictionary.load and contains expect.
 */
public class MakeDictionary {
    public static void main(String[] args) throws Exception {
        TreeSet<Long> packed = new TreeSet<>();
        for (String word : Files.readAllLines(Paths.get(args[0]))) {
            if (word.matches("[a-z]{3,12}")) {
                packed.add(WordDictionary.packLowercase(word));
            }
        }
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(args[1])))) {
            out.println(packed.size());
            for (long value : packed) {
                out.println(value);
            }
        }
    }
}
