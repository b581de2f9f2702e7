package com.brimemex.start;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host: starts MainActivity under Robolectric as a launcher would and passes a person's
 * input from standard input to it, one command a line:
 * tap X, long X, type X TEXT, back, allow, deny, show, shot FILE.png, quit
 * (X is a view's id name, text or content description; X:N is its Nth child). After each command
 * it lets the app settle and prints the screen. Not a test: started by the README's start command;
 * the tests drive the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.setProperty("brimemex.server", "http://127.0.0.1:18080");
		Result result = new JUnitCore().run(Request.method(AppHost.class, "run"));
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The activity in front. */
	public Activity activity;

	@Test
	public void run() throws Exception {
		start();
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty())
				continue;
			System.out.println("> " + line);
			if (line.equals("quit"))
				return;
			try {
				command(line);
			} catch (Exception e) {
				System.out.println("! " + e);
				settle();
			}
			show();
		}
	}

	/** Starts the launcher as a launcher would, in a new process, and lets it settle. */
	public void start() throws InterruptedException {
		FreshProcess.reset();
		// The device's external storage is mounted and has room (2 GB free).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
		// The device is online over Wi-Fi.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
	}

	/** Passes one command to the app and lets it settle. */
	public void command(String line) throws Exception {
		String[] w = line.split(" ", 2);
		String arg = w.length > 1 ? w[1] : "";
		switch (w[0]) {
		case "tap":
			tap(find(arg));
			break;
		case "long":
			find(arg).performLongClick();
			break;
		case "type":
			String[] t = arg.split(" ", 2);
			((EditText) find(t[0])).setText(t.length > 1 ? t[1] : "");
			break;
		case "back":
			// Back goes to the window in front: a dialog or popup that shows, else the activity.
			List<View> windows = roots();
			windows.remove(top().getWindow().getDecorView());
			if (windows.isEmpty())
				activity.onBackPressed();
			else {
				View front = windows.get(windows.size() - 1);
				front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			break;
		case "allow":
		case "deny":
			answerPermission("allow".equals(w[0]));
			break;
		case "shot":
			shot(arg);
			break;
		case "show":
			break;
		default:
			System.out.println("commands: tap X, long X, type X TEXT, back, allow, deny, show, shot FILE.png, quit");
		}
		settle();
	}

	/**
	 * Sends the form of the page a web view shows, as its page would (Robolectric's web view
	 * loads no pages): posts the fields (a=1&amp;b=2) to the page's address, follows the answer and
	 * tells the web view's client which page then finished loading.
	 */
	public void submitWebForm(String webView, String fields) throws Exception {
		WebView view = (WebView) find(webView);
		HttpURLConnection connection = (HttpURLConnection) new URL(view.getUrl()).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(fields.getBytes(StandardCharsets.UTF_8));
		}
		connection.getResponseCode();
		String page = connection.getURL().toString();
		connection.disconnect();
		view.loadUrl(page);
		WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
		if (client != null) {
			client.onPageStarted(view, page, null);
			client.onPageFinished(view, page);
		}
		settle();
	}

	/** The activities below the one in front, and the intents that started the ones above them. */
	private final List<Activity> below = new ArrayList<>();
	private final List<android.content.Intent> startIntents = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

	/**
	 * The activity in front: the last one started, if any, else the launcher; one that finished
	 * is closed and hands its result to the one below it, which comes to the front again.
	 */
	private Activity top() {
		ShadowActivity shadow = Shadows.shadowOf(activity);
		android.content.Intent next = shadow.getNextStartedActivity();
		if (next != null && next.getComponent() == null)
			System.out.println("(the app hands on to another app: " + next + ")");
		if (next != null && next.getComponent() != null) {
			try {
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
				below.add(activity);
				startIntents.add(next);
				started.add(controller);
				activity = controller.get();
			} catch (ClassNotFoundException e) {
				System.out.println("! no activity " + next.getComponent());
			}
		}
		while (activity.isFinishing() && !below.isEmpty()) {
			ShadowActivity finished = Shadows.shadowOf(activity);
			started.remove(started.size() - 1).pause().stop().destroy();
			activity = below.remove(below.size() - 1);
			android.content.Intent intent = startIntents.remove(startIntents.size() - 1);
			try {
				Shadows.shadowOf(activity).receiveResult(intent, finished.getResultCode(), finished.getResultIntent());
			} catch (RuntimeException e) {
				// started without asking for a result
			}
		}
		return activity;
	}

	/** Lets the main looper and the background work settle; runs the services the app started. */
	public void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			runStartedServices();
			top();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		top();
	}

	/**
	 * Runs each service the app started as the system would: created and given its intent; an
	 * IntentService handles the intent at once and is then destroyed.
	 */
	public void runStartedServices() {
		android.content.Intent intent;
		while ((intent = Shadows.shadowOf(activity.getApplication()).getNextStartedService()) != null) {
			try {
				ServiceController<? extends Service> service = Robolectric.buildService(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
				if (service.get() instanceof IntentService) {
					ReflectionHelpers.callInstanceMethod(IntentService.class, service.get(), "onHandleIntent",
							ReflectionHelpers.ClassParameter.from(android.content.Intent.class, intent));
					service.destroy();
				} else
					service.startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				System.out.println("! no service " + intent.getComponent());
			}
			ShadowLooper.idleMainLooper();
		}
	}

	private void answerPermission(boolean allow) {
		ShadowActivity.PermissionsRequest request = Shadows.shadowOf(top()).getLastRequestedPermission();
		if (request == null) {
			System.out.println("! no permission request");
			return;
		}
		int[] results = new int[request.requestedPermissions.length];
		for (int i = 0; i < results.length; i++)
			results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		if (allow)
			Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		for (View v : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"))
			if (v.isShown())
				roots.add(v);
		return roots;
	}

	/** Taps the view; a list or grid cell is tapped through its list, as a finger would. */
	private void tap(View v) {
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		} else
			v.performClick();
	}

	/**
	 * The view whose id name or text is name, searched in dialogs and popups first; name:N is
	 * the Nth child of that view.
	 */
	public View find(String name) {
		int colon = name.lastIndexOf(':');
		if (colon > 0 && name.substring(colon + 1).matches("\\d+"))
			return ((ViewGroup) find(name.substring(0, colon))).getChildAt(Integer.parseInt(name.substring(colon + 1)));
		List<View> roots = roots();
		View decor = activity.getWindow().getDecorView();
		if (roots.remove(decor))
			roots.add(decor);
		for (View root : roots) {
			View v = find(root, name);
			if (v != null)
				return v;
		}
		throw new IllegalArgumentException("no view " + name);
	}

	private View find(View v, String name) {
		if (!v.isShown())
			return null;
		if (name.equals(idName(v)) || name.equals(String.valueOf(v.getContentDescription()))
				|| (v instanceof TextView && name.equals(((TextView) v).getText().toString())))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), name);
				if (found != null)
					return found;
			}
		return null;
	}

	private String idName(View v) {
		try {
			return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	private void show() {
		System.out.println("=== " + activity.getClass().getSimpleName());
		for (View root : roots())
			print(root, "");
		System.out.println("===");
	}

	private void print(View v, String indent) {
		if (!v.isShown())
			return;
		StringBuilder s = new StringBuilder();
		String id = idName(v);
		if (id != null)
			s.append(" #").append(id);
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			s.append(" \"").append(((TextView) v).getText()).append('"');
		if (v instanceof WebView)
			s.append(" url=").append(((WebView) v).getUrl());
		if (v.getContentDescription() != null)
			s.append(" [").append(v.getContentDescription()).append(']');
		boolean leaf = !(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0;
		if (s.length() > 0 || leaf)
			System.out.println(indent + v.getClass().getSimpleName() + s);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + (s.length() > 0 || leaf ? "  " : ""));
	}

	private void shot(String file) throws Exception {
		View root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		for (View v : roots())
			v.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
