/*
 * Runs one device stream per instance: Play stops any earlier run and starts a thread that calls
 * parser.Prepare with the InitParam values and the Play channel, then polls the parser for video,
 * alarms and audio until Stop clears playThread. Each video frame lands in a reused direct buffer,
 * becomes a bitmap posted to the ImageView on the main looper, and may be saved as a JPEG or
 * appended raw to a recording. The setters only flip volatile flags that the loop reads on its
 * next pass, and InitParam must precede Play to take effect.
 */
package com.Player.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.EvroMex.Config;
import com.EvroMex.StreamData;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TSourceFrame;
import com.stream.HzxmStreamParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

// One play window: its own stream parser, read on a play thread (video to the ImageView, alarms, audio).
public class PlayerCore {
	public static final int FMT_RGBA32 = 0;
	// The newest alarm of any player; Address stays null until an alarm comes.
	public static TAlarmFrame LastAlarmFrame = new TAlarmFrame();

	private HzxmStreamParser parser;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Reused for every frame; the bitmap copy reads width*height*4 bytes, so a 1280x720 frame uses
	 * 3,686,400 of its 8,294,400.
	 */
	private ByteBuffer videoBuffer = ByteBuffer.allocateDirect(1920 * 1080 * 4);
	private ByteBuffer audioBuffer = ByteBuffer.allocateDirect(64 * 1024);
	private int fmt = FMT_RGBA32;
	private String address, user, password;
	private int port, mediaStreamType;
	private volatile int channel;
	private volatile int playModel = 0;
	// 0 before any Play, 1 from Play on (the parser's status is reported), 2 after Stop.
	private volatile int state = 0;
	private volatile boolean audioOpen = false;
	private volatile boolean snapPicture = false;
	private volatile FileOutputStream video = null;
	/**
	 * The loop runs while this names its own thread; Stop nulls it.
	 */
	private volatile Thread playThread = null;

	public PlayerCore(Context context, int streamParserType) {
		parser = new HzxmStreamParser(streamParserType);
	}

	public void SetFMT_RGB(int fmt) {
		this.fmt = fmt;
	}

	public void InitParam(String address, int port, String user, String password, int mediaStreamType) {
		this.address = address;
		this.port = port;
		this.user = user;
		this.password = password;
		this.mediaStreamType = mediaStreamType;
	}

	public void SetCompanyIdentity(String companyIdentity) {
		parser.SetCompanyIdentity(companyIdentity);
	}

	// 0 real time: each frame is shown as it is read; 1 smooth: shown frames are at least 40 ms apart.
	public void SetPlayModel(int playModel) {
		this.playModel = playModel;
	}

	/**
	 * synchronized with Stop so two calls never start two threads; state becomes 1 before the
	 * thread starts.
	 */
	public synchronized void Play(int channel, final ImageView imageView) {
		Stop();
		this.channel = channel;
		state = 1;
		playThread = new Thread(new Runnable() {
			@Override
			public void run() {
				playLoop(imageView);
			}
		});
		playThread.start();
	}

	// Ends the play thread (waiting for it) and the parser's session.
	public synchronized void Stop() {
		// Clearing the field first makes the loop leave on its next check, so join can return.
		Thread t = playThread;
		playThread = null;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
			}
		}
		// The parser stops only after the thread has left it.
		parser.Stop();
		state = 2;
	}

	public int GetPlayerState() {
		int s = state;
		// While playing, the parser's own status is returned instead of 1.
		return s == 1 ? parser.GetStatus() : s;
	}

	public void SetPtz(int cmd, int value) {
		parser.SetPtzCmd(cmd, value, channel);
	}

	public void SetPtzEx(int cmd, int value) {
		parser.SetPtzCmdEx(cmd, value, channel);
	}

	public void SetSnapPicture(boolean snap) {
		// The loop saves the next decoded frame and clears the flag: one call, one picture.
		snapPicture = snap;
	}

	public void SetSnapVideo(boolean snap) {
		try {
			if (snap && video == null) {
				video = new FileOutputStream(new File(Config.ReadyVideo, System.currentTimeMillis() + ".rgba"));
			} else if (!snap && video != null) {
				FileOutputStream out = video;
				// Cleared before close, so record on the play thread stops picking up this stream.
				video = null;
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean GetIsSnapVideo() {
		return video != null;
	}

	public void OpenAudio() {
		audioOpen = true;
	}

	public void CloseAudio() {
		audioOpen = false;
	}

	private void playLoop(final ImageView imageView) {
		Thread me = Thread.currentThread();
		parser.Prepare(address, port, user, password, channel, mediaStreamType, "");
		AudioTrack track = null;
		byte[] audio = new byte[audioBuffer.capacity()];
		long lastShown = 0;
		try {
			while (playThread == me) {
				TSourceFrame frame = parser.GetNextVideoFrame(videoBuffer);
				if (frame != null) {
					final Bitmap bmp = Bitmap.createBitmap(frame.iWidth, frame.iHeight, Bitmap.Config.ARGB_8888);
					// rewind so the copy starts at byte 0 whatever position the buffer holds.
					videoBuffer.rewind();
					bmp.copyPixelsFromBuffer(videoBuffer);
					if (snapPicture) {
						snapPicture = false;
						savePicture(bmp);
					}
					record(frame.iLen);
					if (playModel == 1) {
						// Smooth mode keeps shown frames 40 ms apart, 25 a second at most: shown
						// at 1000 ms and now 1015 gives a 25 ms sleep, at 1050 none.
						long wait = lastShown + 40 - System.currentTimeMillis();
						if (wait > 0) {
							Thread.sleep(wait);
						}
					}
					lastShown = System.currentTimeMillis();
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bmp);
						}
					});
				}
				TAlarmFrame alarm = parser.GetOneAlarm();
				if (alarm != null) {
					LastAlarmFrame.Port = alarm.Port;
					LastAlarmFrame.Channel = alarm.Channel;
					LastAlarmFrame.nAlarmType = alarm.nAlarmType;
					LastAlarmFrame.Address = alarm.Address;
				}
				if (audioOpen) {
					if (track == null) {
						// 8000 Hz mono 16-bit PCM with a 16000-byte buffer, one second of sound at
						// 2 bytes a sample.
						track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
								AudioFormat.ENCODING_PCM_16BIT, 16000, AudioTrack.MODE_STREAM);
						track.play();
					}
					TSourceFrame audioFrame = parser.GetNextAudioFrame(audioBuffer);
					if (audioFrame != null) {
						audioBuffer.rewind();
						audioBuffer.get(audio, 0, audioFrame.iLen);
						track.write(audio, 0, audioFrame.iLen);
					}
				} else if (track != null) {
					track.release();
					track = null;
				}
				// Sleeps only when no video came, so the idle loop polls about every 10 ms and
				// runs without pause while frames arrive.
				if (frame == null) {
					Thread.sleep(10);
				}
			}
		} catch (InterruptedException e) {
		}
		if (track != null) {
			track.release();
		}
	}

	private void savePicture(Bitmap bmp) {
		new File(StreamData.ALBUM_PATH).mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(StreamData.ALBUM_PATH, System.currentTimeMillis() + ".jpg"));
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Appends the frame's raw bytes to the open video file, if any.
	private void record(int len) {
		FileOutputStream out = video;
		if (out != null) {
			// A new array per frame, written with no header, so the file is raw frames of possibly
			// differing lengths back to back.
			byte[] raw = new byte[len];
			videoBuffer.rewind();
			videoBuffer.get(raw, 0, len);
			try {
				out.write(raw);
			} catch (IOException e) {
			}
		}
	}
}
