/*
 * Accepts any number of connections on a loopback port the system picks, reads each on its own
 * daemon thread into one shared line list, and keeps only the newest socket for send and drop. The
 * static helpers prepare a test: resetApp restores the StreamData, Live4Preview and PlayerCore
 * statics and deletes both record files, waitFor pumps the main looper while polling, and
 * saveWindow writes a playbacks file with this recorder as window 0. Close it, as
 * try-with-resources does, to end the accept thread.
 */
package com.EvroMex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.EvroMex.Device.Record;
import com.EvroMex.Device.SaveRecord;
import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * For the tests: a recorder listening on 127.0.0.1 that keeps the lines the stand-in parser sends it
 * and sends lines back to the newest connection; and a clean start for the app's statics and files.
 */
public class FakeRecorder implements AutoCloseable {
	public static final String DATA = "/data/data/com.EvroMex/";
	/**
	 * Reader threads add while the test thread checks, hence a copy-on-write list.
	 */
	public final List<String> lines = new CopyOnWriteArrayList<String>();
	private final ServerSocket server;
	private volatile Socket client;
	private final Thread accept;

	public FakeRecorder() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		accept = new Thread(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					// A newer connection replaces the older for send and drop; the older is still
					// read.
					client = s;
					Thread read = new Thread(() -> {
						try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
							for (String line; (line = in.readLine()) != null;) {
								lines.add(line);
							}
						} catch (IOException e) {
						}
					});
					// Daemon, so a socket that never closes does not keep the JVM alive.
					read.setDaemon(true);
					read.start();
				}
			} catch (IOException e) {
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	public void send(String line) throws IOException {
		// client is null until the first connection, so call this only after one.
		OutputStream out = client.getOutputStream();
		out.write((line + "\n").getBytes());
		out.flush();
	}

	/** The recorder drops the connection, as a network fault would. */
	public void drop() throws IOException {
		client.close();
	}

	/** Closes the recorder; the listening socket is gone only once the thread blocked in accept has left it. */
	@Override
	public void close() throws IOException, InterruptedException {
		// Closing the server makes the blocked accept throw, ending the loop so join returns.
		server.close();
		accept.join();
		if (client != null) {
			client.close();
		}
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs posted main-thread work, such as bitmap updates from player threads, before
			// each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// 20 ms steps give about 500 checks before the 10 s limit.
			Thread.sleep(20);
		}
	}

	/** The app's statics and saved files as on a new install; pictures and videos go under target/. */
	public static void resetApp() {
		new File(DATA + StreamData.RecordXmlname_1).delete();
		new File(DATA + StreamData.PlaybacksXmlname_1).delete();
		StreamData.myHistoryRecList = new ArrayList<Record>();
		StreamData.myPlaybacksRecList = new ArrayList<Record>();
		StreamData.ADDRESS = StreamData.USERID = StreamData.PASSWORD = StreamData.SHOWNAME = "";
		StreamData.PORT = StreamData.MaxChannel = "0";
		StreamData.CurrentChannel = 0;
		StreamData.getChannel = -1;
		StreamData.isDeviceBack = -1;
		Live4Preview.IsinPlayerView = true;
		PlayerCore.LastAlarmFrame = new TAlarmFrame();
		// A new nanoTime folder per call keeps runs apart; the folders are not made here.
		String tmp = System.getProperty("java.io.tmpdir") + "/media" + System.nanoTime() + "/";
		StreamData.ALBUM_PATH = tmp + "snapshot/";
		Config.ReadyVideo = tmp + "video/";
	}

	/** Saves window 0 of the live screen as this recorder's device on the given channel. */
	public void saveWindow(String name, int channel) {
		Record window = new Record(0, "127.0.0.1", String.valueOf(port()), name, "admin", "", "16",
				String.valueOf(channel), "");
		// Windows 1 to 3 are default Records, port and channel 0.
		SaveRecord.saveRecordXml(DATA + StreamData.PlaybacksXmlname_1,
				Arrays.asList(window, new Record(), new Record(), new Record()));
	}
}
