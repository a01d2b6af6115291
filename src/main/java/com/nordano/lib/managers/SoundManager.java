package com.nordano.lib.managers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;

import java.util.HashMap;

/**
 * Short sounds from a SoundPool and looping music from a MediaPlayer each, by raw resource id.
 */
public class SoundManager
{
	/** Sent to the handler when a music player fails, so that the manager can be restarted. */
	public static final int MESSAGE_RESTART_SOUND_MANAGER = 31465;

	private static final int MAX_STREAMS = 4;

	private static SoundManager instance;

	private final Context context;
	private final SoundPool soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	/** Raw resource id to the SoundPool's sound id. */
	private final HashMap<Integer, Integer> shortSounds = new HashMap<Integer, Integer>();
	private final HashMap<Integer, MediaPlayer> loopingSounds = new HashMap<Integer, MediaPlayer>();
	private Handler handler;

	private SoundManager( Context context )
	{
		this.context = context;
	}

	public static void init( Context context )
	{
		instance = new SoundManager(context);
	}

	public static SoundManager getInstance()
	{
		return instance;
	}

	public static void release()
	{
		if( instance != null )
		{
			instance.soundPool.release();
			for( MediaPlayer player : instance.loopingSounds.values() )
			{
				player.release();
			}
			instance = null;
		}
	}

	public void setHandler( Handler handler )
	{
		this.handler = handler;
	}

	/**
	 * A sound already added is kept as it is.
	 */
	public void addShortSound( int soundResourceId, int priority )
	{
		if( !shortSounds.containsKey(soundResourceId) )
		{
			shortSounds.put(soundResourceId, soundPool.load(context, soundResourceId, priority));
		}
	}

	public void playShortSound( int soundResourceId )
	{
		playShortSound(soundResourceId, 1.0f);
	}

	public void playShortSound( int soundResourceId, float speed )
	{
		Integer soundId = shortSounds.get(soundResourceId);
		if( soundId != null )
		{
			soundPool.play(soundId, 1.0f, 1.0f, 1, 0, speed);
		}
	}

	/**
	 * A sound already added is kept as it is; one that cannot be opened is left out.
	 */
	public void addLoopingSound( int soundResourceId )
	{
		if( !loopingSounds.containsKey(soundResourceId) )
		{
			MediaPlayer player = MediaPlayer.create(context, soundResourceId);
			if( player != null )
			{
				player.setLooping(true);
				player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError( MediaPlayer mp, int what, int extra )
					{
						if( handler != null )
						{
							handler.sendEmptyMessage(MESSAGE_RESTART_SOUND_MANAGER);
						}
						return true;
					}
				});
				loopingSounds.put(soundResourceId, player);
			}
		}
	}

	/**
	 * Adds the sound first where it is missing, as it is after a restart.
	 */
	public void playLoopingSound( int soundResourceId )
	{
		addLoopingSound(soundResourceId);
		MediaPlayer player = loopingSounds.get(soundResourceId);
		if( player != null && !player.isPlaying() )
		{
			player.start();
		}
	}

	public void pauseLoopingSounds()
	{
		for( MediaPlayer player : loopingSounds.values() )
		{
			if( player.isPlaying() )
			{
				player.pause();
			}
		}
	}

	public void stopAllPlayingSounds()
	{
		soundPool.autoPause();
		pauseLoopingSounds();
	}
}
