package com.prilarel.z_is_the_end;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilarel.z_is_the_end.billing.util.IabHelper;
import com.prilarel.z_is_the_end.billing.util.IabHelper.OnConsumeFinishedListener;
import com.prilarel.z_is_the_end.billing.util.IabHelper.OnIabPurchaseFinishedListener;
import com.prilarel.z_is_the_end.billing.util.IabHelper.QueryInventoryFinishedListener;
import com.prilarel.z_is_the_end.billing.util.Purchase;
import com.prilarel.z_is_the_end.logic.Player;
import com.prilarel.z_is_the_end.logic.ZEnd;
import com.prilarel.z_is_the_end.logic.ZEnd.Level;
import com.prilarel.z_is_the_end.logic.ZEndGameState;
import com.prilarel.z_is_the_end.logic.WordDictionary;
import com.prilarel.z_is_the_end.logic.powerups.PowerUp;
import com.prilarel.z_is_the_end.ui.BuyCoinsFragment;
import com.prilarel.z_is_the_end.ui.BuyPowerTileFragment;
import com.prilarel.z_is_the_end.ui.GameFragment;
import com.prilarel.z_is_the_end.ui.HelpFragment;
import com.prilarel.z_is_the_end.ui.LevelChooserFragment;
import com.prilarel.z_is_the_end.ui.MenuFragment;
import com.prilarel.z_is_the_end.ui.PlayerStatsFragment;
import com.prilarel.z_is_the_end.ui.SettingsFragment;
import com.prilarel.z_is_the_end.ui.SplashFragment;
import com.prilarel.z_is_the_end.ui.UsePowerTileFragment;
import com.prilarel.zend.R;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.security.SecureRandom;
import java.util.Random;

public class ZisTheEndActivity extends Activity implements OnButtonPressedListener,
		PropertyChangeListener {

	private Menu optionsMenu; //Maintain a copy of the options menu so we can adjust
	                          //its visibility. 
	private boolean settingsVisible; //Kept for a menu that is created after loading ends.
	ZEnd game;
	Player player;
	boolean billingReady = false;
	boolean started = false;
	WordDictionary dictionary;
	int screenHeight;
	int screenWidth;
	IabHelper billingHelper;
	final public int defaultTier = 3;
    final public int minTier = 1;
    final public int startIndex = 0;
    final public int midTier = 2;
    final public int maxTier = 5;
    final public int maxIndex = 6;
    final public int fourTier = 4;
    public PowerUp[] powerUps =  new PowerUp[7];
    QueryInventoryFinishedListener inventoryListener = new QueryInventoryListener(this);
    Random random = new SecureRandom();
    OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
    OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);
    ZEnd.Level level = Level.MEDIUM;
    BuyCoinsFragment buyCoinsFragment = new BuyCoinsFragment();
    GameFragment gameFragment = new GameFragment();
    MenuFragment menuFragment = new MenuFragment();
    SplashFragment splashFragment = new SplashFragment();
    
    
    /** @category Rate, Review, and Like/Share
     * Shows a pop-up dialog asking the user to rate the application.  
     * 
     * @param context An activity context. 
     */
    public static void showRateDialog(final Context context)
    {
    	final Dialog dialog = new Dialog(context);
 	    dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
 	    dialog.setTitle("Rate Z is the End");
 	    
 	   LinearLayout llDialog = new LinearLayout(context);
 	   llDialog.setOrientation(LinearLayout.VERTICAL);
 	   llDialog.setPadding(25, 50, 25, 20);
 	   
 	   
 	   TextView tvDialog = new TextView(context);
 	   tvDialog.setText("If you enjoy playing Z is the End, please take a moment to rate it. Thanks for your support!");
 	   tvDialog.setPadding(0, 0, 0, 20);
 	   llDialog.addView(tvDialog);

 	   
 	   Button rateButton = new Button(context);
 	   rateButton.setText("Rate Z is the End");
 	   rateButton.setOnClickListener(new RateClickListener(
 	       context, dialog));
 	   llDialog.addView(rateButton);
 	   
 	   Button closeButton = new Button(context);
 	   closeButton.setText("No, thanks");
 	   closeButton.setOnClickListener(new DismissDialogListener(dialog));
 	   llDialog.addView(closeButton);

 	   dialog.setContentView(llDialog);
 	   dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
 	   R.drawable.google_glay_gtore_48);
 	   dialog.show();
    }
    
    /** @category Panel Control 
     * Opens the help panel.
     * @param direction Direction to open the panel.
     */
	private void openHelpPanel(OpenDirection direction) {
	    HelpFragment helpFragment = new HelpFragment();
	    FragmentTransaction ft = getFragmentManager().beginTransaction();
	    switch (direction)
	    {
	        case UP:
	        {
	    	    ft.setCustomAnimations(R.animator.slide_bottom_up, 
			    		               R.animator.slide_bottom_up, 
			    		               R.animator.slide_bottom_down,
			    		               R.animator.slide_bottom_down);
	    	    break;
	        }
	        case DOWN:
	        {
	    	    ft.setCustomAnimations(R.animator.slide_top_down, 
			    		               R.animator.slide_top_down, 
			    		               R.animator.slide_top_up,
			    		               R.animator.slide_top_up);
	    	    break;
	        }
	    }
	    ft.add(R.id.container, helpFragment);
	    ft.addToBackStack("BACK");
	    ft.commit();
	}
	
	void setSettingsVisible(boolean visible)
	{
		settingsVisible = visible;
		if (optionsMenu != null)
			optionsMenu.setGroupVisible(R.id.group_settings, visible);
	}
	
	/** @category Billing
	 * Initializes the billingHelper object for processing and verifying in-app purchases
	 * for the game. 
	 */
	final void initBilling()
	{
		StringBuilder key = new StringBuilder();
		String base64EncodedPublicKey = null;
		try {
		    InputStream stream = this.getAssets().open("level.dat");
		    InputStreamReader streamReader = new InputStreamReader(stream);
		    BufferedReader reader = new BufferedReader(streamReader);
		    String line;
		    int counter = 0;
		    //Only every third line holds part of the key.
		    while ((line = reader.readLine()) != null) {
		        if (counter % 3 == 0){
		        	key.append(WordDictionary.unpackAscii(Long.parseLong(line)));
		        }
		        counter++;
		    }
		    base64EncodedPublicKey = key.toString();
		} catch(FileNotFoundException ex) {
			//If the file is not there, close the program. 
			System.exit(9);
		} catch (IOException e) {
			System.exit(9);
		}
		
		//Prepare the billing helper for action. 
		billingHelper = new IabHelper(this, base64EncodedPublicKey);
		//Now start billing initialization.
		billingHelper.startSetup(new SetupFinishedListener(this));
	}
	
	/** @category Rate, Review, and Like/Share
	 * Shows a pop-up dialog asking the user to like the application.  
	 * 
	 * @param context An activity context. 
	 */
	public static void showLikeDialog(final Context context)
	{
		final Dialog dialog = new Dialog(context);
 	    dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
 	    dialog.setTitle("Like Z is the End");
 	    
 	   LinearLayout llDialog = new LinearLayout(context);
 	   llDialog.setOrientation(LinearLayout.VERTICAL);
 	   llDialog.setPadding(25, 50, 25, 20);
 	   
 	   
 	   TextView tvDialog = new TextView(context);
 	   tvDialog.setText("If you enjoy playing Z is the End, please take a moment to like it on Facebook. "
 	   		+ "Thanks for your support!");
 	   tvDialog.setPadding(0, 0, 0, 20);
 	   llDialog.addView(tvDialog);

 	   
 	   Button likeButton = new Button(context);
 	   likeButton.setText("Like it!");
 	   likeButton.setOnClickListener(new FacebookLinkListener(
 	       context, dialog));
 	   llDialog.addView(likeButton);
 	   
 	   Button closeButton = new Button(context);
 	   closeButton.setText("No, thanks");
 	   closeButton.setOnClickListener(new CloseDialogListener(dialog));
 	   llDialog.addView(closeButton);

 	   dialog.setContentView(llDialog);
 	   dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
 	   R.drawable.facebook_icon_2013);
 	   dialog.show();
	}
	
	/** @category Panel Control 
     * Opens the player stats panel, passing along the player. 
     * 
     * @param direction Direction to open the panel.
     */
	private void openPlayerStats(OpenDirection direction) {
		//Show the player stats
	    Fragment statsFragment = new PlayerStatsFragment();
	    Bundle statsBundle = new Bundle();
	    statsBundle.putSerializable("PLAYER", player);
	    statsFragment.setArguments(statsBundle);
	    FragmentTransaction ft = getFragmentManager().beginTransaction();
	    switch (direction)
	    {
	        case UP:
	        {
	    	    ft.setCustomAnimations(R.animator.slide_bottom_up, 
			    		               R.animator.slide_bottom_up, 
			    		               R.animator.slide_bottom_down,
			    		               R.animator.slide_bottom_down);
	    	    break;
	        }
	        case DOWN:
	        {
	    	    ft.setCustomAnimations(R.animator.slide_top_down, 
			    		               R.animator.slide_top_down, 
			    		               R.animator.slide_top_up,
			    		               R.animator.slide_top_up);
	    	    break;
	        }
	    }
	    ft.add(R.id.container, statsFragment);
	    ft.addToBackStack("BACK");
	    ft.commit();
	}
	
	/** @category Billing
	 * Starts the in-app purchase of the one dollar coins item. A random
	 * 8 character payload is stored in p.dat and sent along with the
	 * purchase. 
	 */
	private void buyOneDollarCoins()
	{
		//Create a random payload to send with the purchase. 
        StringBuilder data = new StringBuilder();
        for(int i = 0; i < 8; i++)
        {
        	data.append((char)(random.nextInt(90)+1));
        }
        //Now store this to a file. 
        try 
		{
		    FileOutputStream fileOut = this.openFileOutput("p.dat", MODE_PRIVATE);
		    ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
		    objOut.writeLong(WordDictionary.packAscii(data.toString()));
		    objOut.flush();
			objOut.close();
			fileOut.close();
		} 
		catch(FileNotFoundException fnfx)
		{
	    } 
		catch (IOException iox) {
			
		}
		billingHelper.a(this, "one_dollar_coins", 10001, purchaseListener, 
				                     data.toString());
	}
	
	/** @category Rate, Review, and Like/Share
	 * Displays a new dialog that shows information about Z is the End
	 * and its creators.
	 * 
	 * @param context The context of the current activity.
	 */
	public static void showAboutDialog(final Context context)
	{	
		final Dialog dialog = new Dialog(context);
 	    dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
 	    dialog.setTitle("About Z is the End");
 	    
 	   LinearLayout llDialog = new LinearLayout(context);
 	   llDialog.setOrientation(LinearLayout.VERTICAL);
 	   llDialog.setPadding(25, 50, 25, 20);
 	   
 	   
 	   TextView tvDialog = new TextView(context);
 	   tvDialog.setLinksClickable(true);
 	   tvDialog.setText("Z is the End is created and owned by Example Games Inc."+
 	                    "\n\nCreated by: \n●\t Pat Sample"+
 	   "\n\nAndroid Developer:\n●\t Pat Sample" + 
 	   "\n\niOS Developers (Coming Soon to the App Store):\n●\t Lee Example\n●\t Kim Demo\n●\t Robin Test");
 	   tvDialog.setPadding(0, 0, 0, 20);
 	   llDialog.addView(tvDialog);

 	   
 	   Button visitButton = new Button(context);
 	   visitButton.setText("Visit on the Web");
 	   visitButton.setOnClickListener(new FacebookOpenListener(
 	       context, dialog));
 	   llDialog.addView(visitButton);
 	   
 	   Button closeButton = new Button(context);
 	   closeButton.setText("OK");
 	   closeButton.setOnClickListener(new DismissClickListener(dialog));
 	   llDialog.addView(closeButton);

 	   dialog.setContentView(llDialog);
 	   dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
 							R.drawable.ic_launcher);
 	   dialog.show();
	}
	
	
	private void buyFiveDollarCoins()
	{
		//Create a random payload to send with the purchase. 
        StringBuilder data = new StringBuilder();
        for(int i = 0; i < 8; i++)
        {
        	data.append((char)(random.nextInt(90)+1));
        }
        //Now store this to a file. 
        try 
		{
		    FileOutputStream fileOut = this.openFileOutput("p.dat", MODE_PRIVATE);
		    ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
		    objOut.writeLong(WordDictionary.packAscii(data.toString()));
		    objOut.flush();
			objOut.close();
			fileOut.close();
		} 
		catch(FileNotFoundException fnfx)
		{

	    } 
		catch (IOException iox) {
			
		}
		billingHelper.a(this, "five_dollar_coins", 10001, purchaseListener, 
				                     data.toString());
	}
	
	private void buyTenDollarCoins()
	{
		//Create a random payload to send with the purchase. 
        StringBuilder data = new StringBuilder();
        for(int i = 0; i < 8; i++)
        {
        	data.append((char)(random.nextInt(90)+1));
        }
        //Now store this to a file. 
        try 
		{
		    FileOutputStream fileOut = this.openFileOutput("p.dat", MODE_PRIVATE);
		    ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
		    objOut.writeLong(WordDictionary.packAscii(data.toString()));
		    objOut.flush();
			objOut.close();
			fileOut.close();
		} 
		catch(FileNotFoundException fnfx)
		{

	    } 
		catch (IOException iox) {
			
		}
		billingHelper.a(this, "ten_dollar_coins", 10001, purchaseListener, 
				                     data.toString());
	}
	
	private void showGameFragment()
	{
		Bundle args = new Bundle();
		args.putSerializable("STATE", game.getGameState());
		args.putSerializable("PLAYER", player);
		gameFragment.setArguments(args);
		
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.animator.fade_in_enter, R.animator.fade_out_exit,
				               R.animator.fade_in_enter, R.animator.fade_out_exit);
		ft.replace(R.id.container, gameFragment, "GAME");
		ft.addToBackStack("BACK");
		ft.commit();
	}
	
	private void showLevelFragment()
	{
		LevelChooserFragment levelFragment = new LevelChooserFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
	    ft.setCustomAnimations(R.animator.slide_bottom_up, 
			    		       R.animator.slide_bottom_up, 
			    		       R.animator.slide_bottom_down,
			    		       R.animator.slide_bottom_down);
		ft.add(R.id.container, levelFragment);
	    ft.addToBackStack("BACK");
	    ft.commit();
	}
	
	private void showBuyCoinsFragment()
	{
		Bundle bundle = new Bundle();
		bundle.putString("TEST", "test");
		bundle.putSerializable("PLAYER", player);
		buyCoinsFragment.setArguments(bundle);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
	    ft.setCustomAnimations(R.animator.slide_bottom_up, 
			    		       R.animator.slide_bottom_up, 
			    		       R.animator.slide_bottom_down,
			    		       R.animator.slide_bottom_down);
		ft.add(R.id.container, buyCoinsFragment);
	    ft.addToBackStack("BACK");
	    ft.commit();
	}
	
	private void showBuyPowerTileFragment()
	{
		Fragment powerUpFragment = new BuyPowerTileFragment();
		Bundle powerUpBundle = new Bundle();
		powerUpBundle.putString("TEST", "test");
		powerUpBundle.putSerializable("PLAYER", player);
		powerUpFragment.setArguments(powerUpBundle);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
	    ft.setCustomAnimations(R.animator.slide_top_down, 
			    		       R.animator.slide_top_down, 
			    		       R.animator.slide_top_up,
			    		       R.animator.slide_top_up);
	    ft.addToBackStack("BACK");
		ft.add(R.id.container, powerUpFragment);
		ft.commit();
	}
	
	private void showUsePowerTileFragment()
	{
		Fragment powerUpFragment = new UsePowerTileFragment();
		Bundle powerUpBundle = new Bundle();
		powerUpBundle.putString("TEST", "test");
		powerUpBundle.putSerializable("PLAYER", player);
		powerUpFragment.setArguments(powerUpBundle);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
	    ft.setCustomAnimations(R.animator.slide_top_down, 
	    		               R.animator.fade_out_exit, 
			    		       R.animator.slide_top_up,
			    		       R.animator.slide_top_up);        
	    ft.addToBackStack("BACK");
		ft.add(R.id.container, powerUpFragment);
		ft.commit();
	}
	
	/** @category Messageing Passaging
	 * Saves the current game state to a local object file. 
	 */
	private synchronized void saveGameState()
	{
		try 
		{
		    FileOutputStream fileOut = this.openFileOutput("state.dat", MODE_PRIVATE);
		    ObjectOutputStream objOut = new ObjectOutputStream(fileOut);		    
		    objOut.writeObject(game.getGameState());
		    objOut.flush();
			objOut.close();
			fileOut.close();
		} 
		catch(FileNotFoundException fnfx)
		{

	    } //If we can't write the file don't save it.
		catch (IOException iox) {
			
		}
	}
	
	/** @category Messageing Passaging
	 * Saves the current player object (information about high scores
	 * and alphabet scores to a local object file. 
	 */
	final synchronized void savePlayer()
	{
		try 
		{
		    FileOutputStream fileOut = this.openFileOutput("player.dat", MODE_PRIVATE);
		    ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
		    objOut.writeInt(player.getGoldCoins());
		    objOut.writeObject(player.getHighScores());
		    objOut.writeObject(player.getHighLetters());		  
		    objOut.writeObject(player.getPowerTileCounts());
		    objOut.flush();
			objOut.close();
			fileOut.close();
		} 
		catch(FileNotFoundException fnfx)
		{

	    } 
		catch (IOException iox) {
			
		}
	}
	
	/** @category Messageing Passaging
	 * Loads the local player object from the object file. If
	 * this file doesn't exist, it will create a new default player
	 * object using the parameterless constructor. 
	 * 
	 * @return A Player object
	 */
	final Player loadPlayer() {
		Player player = null;
		FileInputStream fileIn = null;
		try 
		{
		    fileIn = this.openFileInput("player.dat");
		    ObjectInputStream objIn = new ObjectInputStream(fileIn);
		    player = new Player();
		    player.setCoins(objIn.readInt());
		    player.setHighScores((int[])objIn.readObject());
		    player.setHighLetters((char[])objIn.readObject());
		    player.setPowerTileCounts((int[])objIn.readObject());
		  
		    objIn.close();
			fileIn.close();
			if (player != null)
			{
				return player;
			}
		}
		catch(OptionalDataException e)
		{
		} 
		catch(FileNotFoundException fnfx)
		{
			//This exception will be raised anytime the file
			//is missing. So, just use a new blank player
			//in its place. 
		} 
		catch (IOException iox) {
			//This exception will be raised anytime we can't read
			//the player file. Just use a blank player
			//in this case. 
		} catch (ClassNotFoundException e) {
			//This exception will be raised anytime we can't find 
			//the requested class. 
		}
		catch (Exception e)
		{
			//This shouldn't happen, so this is just a safety net
		}
		finally
		{
			// A failed read skips the closes above; closing again is harmless.
			if (fileIn != null) {
				try { fileIn.close(); } catch (IOException e) { }
			}
			if (player == null)
			{
				player = new Player();
			}
		}
		return player;
	}
	
	/** @category Messageing Passaging
	 * Loads the local game state object from the object file. If
	 * the file can't be found, or an error occurs, it will create
	 * a new blank game state object. 
	 * 
	 * @return A ZEndGameState Object. 
	 */
	final ZEndGameState loadGameState()
	{
		ZEndGameState thisGameState = null;
		FileInputStream fileIn = null;
		try 
		{
		    fileIn = this.openFileInput("state.dat");
		    ObjectInputStream objIn = new ObjectInputStream(fileIn);
		    thisGameState = (ZEndGameState) objIn.readObject();
		    objIn.close();
			fileIn.close();
			if (thisGameState != null)
			{
				return thisGameState;
			}
		} 
		catch(OptionalDataException opdx)
		{
			thisGameState = new ZEndGameState();
		} 
		catch(FileNotFoundException fnfx)
		{
			//This exception will be raised anytime the file
			//is missing. So, just use a new blank game state
			//in its place. 
			thisGameState = new ZEndGameState();
		} 
		catch (IOException iox) {
			//This exception will be raised anytime we can't read
			//the state file. Just use a blank game state
			//in this case. 
			thisGameState = new ZEndGameState();
		} catch (ClassNotFoundException e) {
			//This exception will be raised anytime we can't find 
			//the requested class. 
			thisGameState = new ZEndGameState();
		}
		catch (Exception e)
		{
			//This shouldn't happen, so this is just a safety net
			thisGameState = new ZEndGameState();
		}
		finally
		{
			if (fileIn != null) {
				try { fileIn.close(); } catch (IOException e) { }
			}
			if (thisGameState == null)
			{
				thisGameState = new ZEndGameState();
			}
		}
		return thisGameState;
	}
	
	/** Returns the word dictionary. 
	 */
	public WordDictionary getDictionary()
	{
		return dictionary;
	}

	@Override
	public void onButtonPressed(Action action, Object o) {
		switch (action){
		case CLOSE:
		//Close the current fragment. 
		onBackPressed();
		break;
		case BUY_COINS:
		//Hide the settings menu.
		setSettingsVisible(false);
		//Show the buy coins fragment. 
		showBuyCoinsFragment();
		break;
		case BUY_POWER_TILE:
		//Hide the settings menu.
		setSettingsVisible(false);
		//Show the buy power tile fragment. 
		showBuyPowerTileFragment();
		break;
		case USE_POWER_TILE:
		//Hide the settings menu.
		setSettingsVisible(false);
		//Show the use power tile fragment. 
		showUsePowerTileFragment();
		break;
		case USED_POWER_TILE:
		onBackPressed();
		gameFragment.usePowerUp((PowerUp)o);
		break;
		case NEW_GAME:
		game.newGame();
	    game.getGameState().setLevel(level);
		case CONTINUE_GAME:
		showGameFragment();
		break;
		case ONE:
      	buyOneDollarCoins();
		break;
		case FIVE:
      	buyFiveDollarCoins();
		break;
		case TEN:
		buyTenDollarCoins();
		break;
		case LEVEL:
		//Hide the settings menu.
		setSettingsVisible(false);
		showLevelFragment();
		break;
		case EASY:
		level = Level.EASY;
		menuFragment.setLevelTitle(Level.EASY);
		onBackPressed();
		break;
		case MEDIUM:
		level = Level.MEDIUM;
		menuFragment.setLevelTitle(Level.MEDIUM);
		onBackPressed();
		break;
		case DIFFICULT:
		level = Level.DIFFICULT;
		menuFragment.setLevelTitle(Level.DIFFICULT);
		onBackPressed();
		break;
		case PLAYER_STATS:
		//Hide the settings menu.
		setSettingsVisible(false);
		//Open the player stats fragment.
		openPlayerStats((OpenDirection)o);
		break;
		case HELP:
		//Hide the settings menu.
		setSettingsVisible(false);
		openHelpPanel((OpenDirection)o);
		break;
		}
		
	}
	
	boolean verifyPurchase(Purchase p) {
		p.c();
		try 
		{
		    FileInputStream fileIn = this.openFileInput("p.dat");
		    ObjectInputStream objIn = new ObjectInputStream(fileIn);
		    WordDictionary.unpackAscii(objIn.readLong());
		    objIn.close();
			fileIn.close();
		} 
		catch(OptionalDataException opdx)
		{

		} 
		catch(FileNotFoundException fnfx)
		{

		} 
		catch (IOException iox) {

		}
		catch (Exception e)
		{

		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
    Intent data) {
	//Perform an extra check for billing helper
	if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) 
		    super.onActivityResult(requestCode, resultCode, data);
	
}
	
	@Override
	public void onBackPressed() {
		if (!getFragmentManager().popBackStackImmediate()) //Close the top panel; with none open, leave.
			super.onBackPressed();
		//Check what fragment has control and bring back the settings.  
		Fragment current = this.getFragmentManager().findFragmentById(R.id.container);
		if (current == menuFragment){
			this.setSettingsVisible(true);
			//Save all data associated with the player. 
			savePlayer();
		}
		else if (current == gameFragment)
		{
			this.setSettingsVisible(true);
			//Save all data associated with the player. 
			savePlayer();
		}			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { //Only main things that should happen on a re-created instance. 
		super.onCreate(null);
		//Set content view. 
		setContentView(R.layout.activity_zis_the_end);
		//Add a back button (on this thread: the loader's thread may not touch the views)
		getActionBar().setDisplayHomeAsUpEnabled(true);
		splashFragment = new SplashFragment();
		getFragmentManager().beginTransaction().add(R.id.container, splashFragment, "MYFRAG")
		                        .commit();
		started = true;
		billingReady = true;
		new LoadGameTask(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zis_the_end, menu);
		optionsMenu = menu;            //Save a copy of this menu so we can hide it later.
		this.setSettingsVisible(settingsVisible);//So, don't start the activity with it visible. 
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (billingHelper != null)
		{
			billingHelper.a();
			billingHelper = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success = true;
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.action_settings){
			setSettingsVisible(false);
			getFragmentManager().beginTransaction().replace(R.id.container, 
					new SettingsFragment()).addToBackStack("settings").commit();
		} 
		else if (id == android.R.id.home)
		{
			onBackPressed();
		}
		else success = super.onOptionsItemSelected(item);
		return success;
	}		

	@Override
	protected void onPause() {
	billingReady = false;
	super.onPause();
	}

	@Override
	protected void onRestart() {
		started = true;
		super.onRestart();
		Fragment current = this.getFragmentManager().findFragmentById(R.id.container);
		if (current == splashFragment){ //If we are on a splash screen, we can attempt to move to the menu.
			Bundle args = new Bundle();
			args.putSerializable("STATE", game.getGameState());
			args.putSerializable("PLAYER", player);
			menuFragment = new MenuFragment();
			menuFragment.setArguments(args);
			//Show the menu fragment
			FragmentTransaction ft = this.getFragmentManager().beginTransaction();
			ft.replace(R.id.container, menuFragment, "MENU");
			ft.commit();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume(); 
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
    	started = false;
		saveGameState();
		savePlayer();
		super.onStop();
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("coinsChanged"))
		{
			savePlayer();
		}
	}

}
