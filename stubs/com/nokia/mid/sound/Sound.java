// Stand-in for the handset's Nokia Sound API (com.nokia.mid.sound.Sound), which no registry serves.
// It stands in for the speaker: it plays nothing and keeps the state.
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	static final int SOUND_STOPPED = 1;

	private int state = SOUND_STOPPED;

	public Sound(byte[] data, int type)
	{
	}

	public int getState()
	{
		return state;
	}

	public void play(int loops)
	{
		state = SOUND_PLAYING;
	}

	public void stop()
	{
		state = SOUND_STOPPED;
	}
}
