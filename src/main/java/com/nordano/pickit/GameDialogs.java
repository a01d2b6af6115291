/*
 * Builds the game's pop-up dialogs (settings, rate prompt, crash report, help, fail and level
 * done) for the owning activity, and serves as the InMobi ad delegate for the rate prompt's
 * banner. Each create method inflates its layout, applies Settings.MAIN_TYPEFACE, wraps the view
 * in a cancelable Dialog_PickIt dialog and wires the buttons. Most buttons end in dialog.cancel(),
 * so shared exit work sits in the cancel listener, which also runs on back press or an outside
 * touch. The settings toggles flip static flags in ZageCommonSettings, and the done dialog passes
 * the player's choice to its cancel listener through restartGame.
 */
package com.nordano.pickit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.utils.ErrorReporter;
import com.nordano.lib.utils.ZageCommonSettings;
import com.nordano.pickit.settings.Settings;
import com.google.ads.AdView;
import com.inmobi.androidsdk.EducationType;
import com.inmobi.androidsdk.EthnicityType;
import com.inmobi.androidsdk.GenderType;
import com.inmobi.androidsdk.InMobiAdDelegate;
import com.inmobi.androidsdk.impl.InMobiAdView;

import java.util.Date;

public class GameDialogs implements InMobiAdDelegate {

	/**
	 * Owning activity; it supplies the context for inflation and Dialog creation and receives the
	 * resume, restart and menu calls.
	 */
	private GameActivity gameActivity;
	
	public static final int DIALOG_SETTINGS = 0;
	public static final int DIALOG_RATEME = 1;
	public static final int DIALOG_CRASH = 2;
	public static final int DIALOG_HELP = 3;
	public static final int DIALOG_RESET_PROFILE = 4;
	public static final int DIALOG_FULL_VERSION = 5;
	public static final int DIALOG_DONE = 10;
	public static final int DIALOG_FAIL = 9;	
	
	private AdView admobView;
	private final int buttonClickSoundId = R.raw.button_click;
	
	/**
	 * Written by the done dialog's buttons just before cancel() and read in its cancel listener; a
	 * back press or outside touch leaves the last value (false at first), so that path repeats the
	 * previous choice.
	 */
	public boolean restartGame = false;
	
	public GameDialogs(GameActivity gameActivity) {
		this.gameActivity = gameActivity;
	}
	
	/*
	 * Creation of Settings dialog 
	 * Used resource from layout/dialog_settings.xml
	 */
	protected Dialog createSettingsDialog() {
		
		// Loading layout dialog_settings.xml
		LayoutInflater inflater = LayoutInflater.from(gameActivity);
		// A null parent is passed because the Dialog, not an existing view group, becomes the
		// container through setContentView.
		final View layout = inflater.inflate(R.layout.dialog_settings, null);
		
		TextView textView = (TextView) layout.findViewById(R.id.textview_settings);
		
		textView.setTypeface(Settings.MAIN_TYPEFACE);
		
		// Main dialog init 
		final Dialog dialog = new Dialog(gameActivity, R.style.Dialog_PickIt);
		
		// Setting up new content
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		
		// Setting up dialog buttons
		
		//	Cancel button - ( back to game )
		Button cancelButton = (Button) layout.findViewById(R.id.btn_settings_cross);  
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
				// Cancelling first runs the cancel listener (save preferences, drop the cached
				// dialog) before the game resumes.
				dialog.cancel();
				gameActivity.resumeGame();
			}
		});
		
		// Sound button
		Button btnSound = (Button) layout.findViewById(R.id.btn_settings_sound);
		// The icon is chosen from the current flag so a freshly built dialog shows the stored
		// state.
		int iconId = ZageCommonSettings.soundEnabled ? R.drawable.btn_sound_on : R.drawable.btn_sound_off;
		btnSound.setBackgroundResource(iconId);
		
		btnSound.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				playClick();
				
				// Only the in-memory flag changes here; it is persisted by saveSharedPreferences
				// when the dialog is cancelled.
				ZageCommonSettings.soundEnabled = ! ZageCommonSettings.soundEnabled;
				
				int iconId = ZageCommonSettings.soundEnabled ? R.drawable.btn_sound_on : R.drawable.btn_sound_off;
				v.setBackgroundResource(iconId);
			}
					
		});
		
		// Music button
		Button btnMusic = (Button) layout.findViewById(R.id.btn_settings_music);
		iconId = ZageCommonSettings.musicEnabled ? R.drawable.btn_music_on : R.drawable.btn_music_off;
		btnMusic.setBackgroundResource(iconId);
		
		btnMusic.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				playClick();
				
				ZageCommonSettings.musicEnabled = ! ZageCommonSettings.musicEnabled;
				
				int iconId = ZageCommonSettings.musicEnabled ? R.drawable.btn_music_on : R.drawable.btn_music_off;
				v.setBackgroundResource(iconId);
				
				// The manager may not exist yet, so the icon and flag still change but playback is
				// left alone when it is null.
				SoundManager soundManager = SoundManager.getInstance();
				if (soundManager != null) {
					if (ZageCommonSettings.musicEnabled) {
						// Turning music on starts the looping music01 track; turning it off pauses
						// looping sounds.
						soundManager.playLoopingSound(R.raw.music01);
					} else {
						soundManager.pauseLoopingSounds();
					}
				}
			}
					
		});
		
		// Vibration button
		Button btnVibrate = (Button) layout.findViewById(R.id.btn_settings_vibrate);
			
		iconId = ZageCommonSettings.vibroEnabled ? R.drawable.btn_vibrate_on : R.drawable.btn_vibrate_off;
		btnVibrate.setBackgroundResource(iconId);
		
		btnVibrate.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {			
				ZageCommonSettings.vibroEnabled = ! ZageCommonSettings.vibroEnabled;
				
				int iconId = ZageCommonSettings.vibroEnabled ? R.drawable.btn_vibrate_on : R.drawable.btn_vibrate_off;
				v.setBackgroundResource(iconId);
			}
					
		});
		
		// Adding callback for setting up screen
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				// Saves the toggled flags, then removes the dialog so the activity builds it again
				// on the next request and the icons are read afresh.
				Settings.getInstance().saveSharedPreferences();
				gameActivity.removeDialog(DIALOG_SETTINGS);
			}
		});
		
		// This layout hosts an AdView, shown or hidden by the free-version rule.
		addDialogAds(layout);
		
		return dialog;
	}
	
	/*
	 * ->	"Rate us"
	 *  Creation of RateMe dialog 
	 *  Uses resource from layout/dialog_rateme.xml
	 */
	protected Dialog createRateMeDialog() {
		LayoutInflater inflater = LayoutInflater.from(gameActivity);
		final View layout = inflater.inflate(R.layout.dialog_rateme, null);
		
		TextView textView = (TextView) layout.findViewById(R.id.txt_rateme);
		textView.setTypeface(Settings.MAIN_TYPEFACE);
		
		// Main dialog init 
		final Dialog dialog = new Dialog(gameActivity, R.style.Dialog_PickIt);
		
		// Setting up new content
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		
		Button btnYes = (Button)layout.findViewById(R.id.btn_yes);
		btnYes.setTypeface(Settings.MAIN_TYPEFACE);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
				dialog.cancel();
				
				 // Set before leaving for the market page so the prompt is recorded as answered.
				 Settings.rateMeDialogHasBeenShown = true;
				 
	    		// Going to Market
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(Settings.MARKET_URL));
                
                gameActivity.startActivity(i);
			}
		});
		Button btnNo = (Button)layout.findViewById(R.id.btn_cancel);
		btnNo.setTypeface(Settings.MAIN_TYPEFACE);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
				
				dialog.cancel();
			}
		});
		
		// Adding callback for setting up screen
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				
				// Runs on every way out of this dialog: yes, no, back press and outside touch.
				Settings.currentLaunch = 2;
				
				
			}
		});
		
		// Unlike the other dialogs, this one carries an InMobi banner instead of an AdView.
		addDialogInmobiAds(layout);
		
		return dialog;
	}
	
	/*
	 * ->	"Crash"
	 *  Creation of Crash dialog 
	 *  Uses resource from layout/dialog_crash.xml
	 */
	protected Dialog createCrashDialog() {
		
		// Loading layout of the crash dialog
		LayoutInflater inflater = LayoutInflater.from(gameActivity);
		final View layout = inflater.inflate(R.layout.dialog_crash, null);
		
		TextView textView = (TextView) layout.findViewById(R.id.textview_crash);
		textView.setTypeface(Settings.MAIN_TYPEFACE);
		
		// Main dialog init 
		final Dialog dialog = new Dialog(gameActivity, R.style.Dialog_PickIt);
		
		// Setting up new content
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		
		Button btnYes = (Button)layout.findViewById(R.id.btn_yes);
		btnYes.setTypeface(Settings.MAIN_TYPEFACE);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
				
				// Sends the stored error report; the cancel() below then fires the listener, which
				// clears the stored errors.
				ErrorReporter.getInstance().sendReport(gameActivity); 
	    		
				dialog.cancel();
			}
		});
		Button btnNo = (Button)layout.findViewById(R.id.btn_cancel);
		btnNo.setTypeface(Settings.MAIN_TYPEFACE);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
								
				dialog.cancel();
			}
		});
		
		// Adding callback for setting up screen
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				
				// Declining, pressing back or touching outside also lands here, so the stored
				// errors are dropped unsent on every exit.
				ErrorReporter.getInstance().clearErrorsWithoutSending();
				
			}
		});
		
		return dialog;
	}
	
	/*
	 * ->	"Help"
	 *  Creation of Help dialog 
	 *  Uses resource from layout/dialog_help.xml
	 */
	protected Dialog createHelpDialog() {
		// Loading layout of the help dialog
		LayoutInflater inflater = LayoutInflater.from(gameActivity);
		final View layout = inflater.inflate(R.layout.dialog_help, null);
		TextView textView = (TextView) layout.findViewById(R.id.help_caption_1);
		textView.setTypeface(Settings.MAIN_TYPEFACE);
		// Main dialog init 
		final Dialog dialog = new Dialog(gameActivity, R.style.Dialog_PickIt);

		
		// Setting up new content
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		
		Button cancelButton = (Button) layout.findViewById(R.id.btn_settings_cross);  
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
				dialog.cancel();
				// Same exit as the settings cross button: close, then resume the game.
				gameActivity.resumeGame();
			}
		});
		addDialogAds(layout);
		return dialog;
	}

	/*
	 * ->	"Fail"
	 *  Creation of Fail dialog 
	 *  Uses resource from layout/dialog_fail.xml
	 */
	protected Dialog createFailDialog() {
		// Loading layout of the fail dialog
		LayoutInflater inflater = LayoutInflater.from(gameActivity);
		final View layout = inflater.inflate(R.layout.dialog_fail, null);
		
		// Settings font
		TextView textView = (TextView) layout.findViewById(R.id.textview_fail);
		textView.setTypeface(Settings.MAIN_TYPEFACE);
		
		// Main dialog init
		final Dialog dialog = new Dialog(gameActivity, R.style.Dialog_PickIt);
		
		// Setting up new content
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		
		// Setting up dialog buttons
		
		//	Try again button
		Button btnYes = (Button)layout.findViewById(R.id.btn_yes);
		btnYes.setTypeface(Settings.MAIN_TYPEFACE);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
				dialog.cancel();
				// Try again: the sticks are mixed again for a fresh attempt.
				gameActivity.MixSticks();				
			}
		});
		
		// Menu button
		Button btnMenu = (Button)layout.findViewById(R.id.btn_menu);
		btnMenu.setTypeface(Settings.MAIN_TYPEFACE);
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
				dialog.cancel();
				// There is no cancel listener here, so back or an outside touch closes the dialog
				// without restarting or showing the menu.
				gameActivity.showMenu();				
			}
		});	
		
		return dialog;
	}
	
	/*
	 * ->	"Done"
	 *  Creation of Done dialog 
	 *  Uses resource from layout/dialog_done.xml
	 */
	protected Dialog createDoneDialog() {
		// Loading layout of the done dialog
		LayoutInflater inflater = LayoutInflater.from(gameActivity);
		final View layout = inflater.inflate(R.layout.dialog_done, null);
		
		TextView textView = (TextView) layout.findViewById(R.id.textview_done);
		textView.setTypeface(Settings.MAIN_TYPEFACE);
		
		// Main dialog init
		final Dialog dialog = new Dialog(gameActivity, R.style.Dialog_PickIt);
				
		// Setting up new content
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		
		// Adding callback for setting up screen
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				// Example: tapping Yes sets restartGame true and then cancels, so MixSticks runs;
				// tapping Menu sets it false and showMenu runs instead.
				if (restartGame) {
					gameActivity.MixSticks();
				} else {
					gameActivity.showMenu();
				}
			}
		});
		
		// Setting up dialog buttons
		
		//	Yes button
		Button btnYes = (Button)layout.findViewById(R.id.btn_yes);
		btnYes.setTypeface(Settings.MAIN_TYPEFACE);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
				restartGame = true;
				dialog.cancel();
			}
		});
		
		// Menu button
		Button btnNo = (Button)layout.findViewById(R.id.btn_menu);
		btnNo.setTypeface(Settings.MAIN_TYPEFACE);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playClick();
				restartGame = false;
				dialog.cancel();
			}
		});	
		
		return dialog;
	}
	
	/*
	 * Play Button Click sound if enabled
	 */
	private void playClick() {
		// Both checks are needed: the manager can be null before sounds are loaded, and the
		// player's sound toggle must be on.
		SoundManager soundManager = SoundManager.getInstance();
		if (soundManager != null && ZageCommonSettings.soundEnabled) {
			soundManager.playShortSound(buttonClickSoundId);
		}
	}
	
	private void addDialogAds( View view){
		AdView ad = (AdView)view.findViewById(R.id.adView);
		// GONE, unlike INVISIBLE, also removes the banner's space from the layout in the paid
		// version or when ads are off.
		if(Settings.GAME_TYPE == Settings.GAME_FREE && Settings.ADS_ENABLED) {
		    ad.setVisibility(View.VISIBLE);
		}else{
		    ad.setVisibility(View.GONE);
		}
	}
	
	private void addDialogInmobiAds(View view){
		// When the check fails, the banner is neither initialized nor asked for an ad and keeps
		// whatever visibility the layout gives it.
		if(Settings.GAME_TYPE == Settings.GAME_FREE && Settings.ADS_ENABLED) {
			InMobiAdView adView = (InMobiAdView)view.findViewById(R.id.inmobiView);
		
			// This object is passed as the delegate, so the ad callbacks and targeting queries
			// below come back here.
			adView.initialize(gameActivity, this, gameActivity, 9);
		
			// Kept hidden until an ad arrives; adRequestCompleted makes it visible.
			adView.setVisibility(View.INVISIBLE);
			adView.loadNewAd();
		}
	}
	
	@Override
	public void adRequestCompleted(InMobiAdView adView) {
		adView.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void adRequestFailed(InMobiAdView adView) {
		// A failed request leaves the banner hidden, so no empty frame shows.
		adView.setVisibility(View.INVISIBLE);
		
	}

	@Override
	public int age() {
		// This and the other targeting methods below return zero, null or false, so no user or
		// location data is given to the ad SDK.
		return 0;
	}

	@Override
	public String areaCode() {
		return null;
	}

	@Override
	public Location currentLocation() {
		return null;
	}

	@Override
	public Date dateOfBirth() {
		return null;
	}

	@Override
	public EducationType education() {
		return null;
	}

	@Override
	public EthnicityType ethnicity() {
		return null;
	}

	@Override
	public GenderType gender() {
		return null;
	}

	@Override
	public int income() {
		return 0;
	}

	@Override
	public String interests() {
		return null;
	}

	@Override
	public boolean isLocationInquiryAllowed() {
		return false;
	}

	@Override
	public boolean isPublisherProvidingLocation() {
		return false;
	}

	@Override
	public String keywords() {
		return null;
	}

	@Override
	public String postalCode() {
		return null;
	}

	@Override
	public String searchString() {
		return null;
	}

	@Override
	public String siteId() {
		return "YOUR_INMOBI_SITE_ID";
	}

	@Override
	public boolean testMode() {
		return false;
	}
	
}
