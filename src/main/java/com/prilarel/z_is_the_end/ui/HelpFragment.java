/*
 * Builds the help screen. It inflates the help layout and reads the theme preference once. From
 * that theme it picks a text colour, a label colour and four label backgrounds, then wires the
 * close, rate, like and about buttons. The host activity must implement OnButtonPressedListener,
 * and onAttach checks this before any view is built. The rate and like buttons open outside pages
 * through ACTION_VIEW intents started from this fragment, and the options handler consumes only
 * the settings item.
 */
package com.prilarel.z_is_the_end.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilarel.z_is_the_end.OnButtonPressedListener;
import com.prilarel.zend.R;

/**
*
* Displays the help screen information
*
*/
public class HelpFragment extends Fragment{
    
    /**
     * Host activity seen as the button listener, stored in onAttach; it is never left unset after
     * attach because a non-matching activity makes onAttach throw.
     */
    OnButtonPressedListener listener;
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
        // A host that does not implement the interface is rejected with IllegalArgumentException
        // before the fragment builds any view.
        if(activity instanceof OnButtonPressedListener){
            listener = (OnButtonPressedListener) activity;
        } else{
            throw new IllegalArgumentException("Activity must implement OnButtonPressedListener.");
        }
    }    
    
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        
    	// attachToRoot is false because the fragment framework adds the returned view to the
    	// container itself.
    	View view = inflater.inflate(R.layout.help_layout, container, false);
    	
        String themeType = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("pref_themeType", null);
        
    	// Declared final and assigned exactly once in each branch, so the compiler checks that
    	// both themes set all six values.
    	final int color, labelColor, swipeInstId, spellInstId, tilesInstId, goalId;
    	
    	// Only the exact, case-sensitive stored value "Daytime" selects the day palette; any other
    	// non-null value gets the night palette.
    	if(themeType.equals("Daytime")){
    		// The theme's background colour doubles as the colour of all five instruction texts,
    		// while the four labels get white in this theme.
    		view.setBackgroundColor(getResources().getColor(R.color.daytime_background));
    		color = getResources().getColor(R.color.daytime_background);
    		labelColor = Color.WHITE;
    		swipeInstId = R.drawable.b_tile_button;
    		spellInstId = R.drawable.c_tile_button;
    		tilesInstId = R.drawable.d_tile_button;
    		goalId = R.drawable.a_tile_button;
    	} else{
    		view.setBackgroundColor(getResources().getColor(R.color.nighttime_background));
    		color = getResources().getColor(R.color.nighttime_background);
    		// The night theme flips the label colour to black and uses a second set of four label
    		// drawables.
    		labelColor = Color.BLACK;
    		swipeInstId = R.drawable.s_tile_button;
    		spellInstId = R.drawable.t_tile_button;
    		tilesInstId = R.drawable.u_tile_button;
    		goalId = R.drawable.r_tile_button;
    	}
    	
        //Create the button to return to the game
        Button closeButton = (Button) view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new BuyCoinsCloseListener(this));
                
        ((TextView) view.findViewById(R.id.swipe1InstructionsTextView)).setTextColor(color);
        ((TextView) view.findViewById(R.id.swipe2InstructionsTextView)).setTextColor(color);
        ((TextView) view.findViewById(R.id.spellInstructionsTextView)).setTextColor(color);
        ((TextView) view.findViewById(R.id.powerTileInstructionsTextView)).setTextColor(color);
        ((TextView) view.findViewById(R.id.goalInstructionsTextView)).setTextColor(color);
        
        ((TextView) view.findViewById(R.id.swipeLabelTextView)).setTextColor(labelColor);
        ((TextView) view.findViewById(R.id.spellLabelTextView)).setTextColor(labelColor);
        ((TextView) view.findViewById(R.id.powerTilesLabelTextView)).setTextColor(labelColor);
        ((TextView) view.findViewById(R.id.goalLabelTextView)).setTextColor(labelColor);

        final LinearLayout swipeLabelContainer = (LinearLayout) view.findViewById(R.id.swipeLabelContainer);
        swipeLabelContainer.setBackgroundResource(swipeInstId);
        final LinearLayout spellLabelContainer = (LinearLayout) view.findViewById(R.id.spellLabelContainer);
        spellLabelContainer.setBackgroundResource(spellInstId);
        final LinearLayout powerTilesLabelContainer = (LinearLayout) view.findViewById(R.id.powerTilesLabelContainer);
        powerTilesLabelContainer.setBackgroundResource(tilesInstId);
        final LinearLayout goalContainer = (LinearLayout) view.findViewById(R.id.goalContainer);
        goalContainer.setBackgroundResource(goalId);

        //Create the button to rate the game on Google Play
        Button rateButton = (Button) view.findViewById(R.id.rateButton);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is read at click time, so the store page opened is the one for
                // the installed app's own package.
                final String appPackageName = getActivity().getPackageName(); 
                // The market: URI needs the store app; when no activity can handle it,
                // ActivityNotFoundException sends the user to the store's web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    
        Button likeButton = (Button) view.findViewById(R.id.likeButton);
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens a fixed web address through whichever app handles ACTION_VIEW for it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/player-page")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/player-page")));
                }
            }
        });
    
        Button aboutButton = (Button) view.findViewById(R.id.aboutButton);
        aboutButton.setOnClickListener(new AboutClickListener(this));
    
        return view;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }
    
    /**
    *
    * Consumes the settings action; other items go to the superclass
    *
    */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();

        //Settings action is consumed here
        if (id == R.id.action_settings) {
            // Returning true tells the framework the event is handled, so it is not passed on.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
}
