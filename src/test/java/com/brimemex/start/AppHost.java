package com.brimemex.start;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's host: starts MainActivity under Robolectric as a launcher would and plays the device
 * for it: passes a person's input from standard input to the app, one command a line (see
 * {@link #HELP}; X is a view's id name, text, content description or class name, looked up in
 * the window in front that a finger can touch; X:N is the Nth item of a list or grid, brought into
 * view first, or the Nth child of another view). After each command it lets the app settle and
 * prints the screen. Not a test: started by the README's start command; the tests drive the app
 * through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	static final String HELP = "commands: tap X, long X, drag X Y, double X, pull X, type X TEXT, enter X, link X URL,"
			+ " form X a=1&b=2, call X Name.method ARG..., back, allow, deny, reopen, restart, reinstall, install PKG, show,"
			+ " shot FILE.png, quit";

	public static void main(String[] args) throws InterruptedException {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// A spinner tells its choice once, as a device's does.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		System.setProperty("brimemex.server", "http://127.0.0.1:18080");
		// The app runs in a thread group of its own: a thread of the app's that dies of an uncaught
		// exception is told as a device's log tells it (exec:java's thread group keeps it silent).
		ThreadGroup app = new ThreadGroup("app") {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				System.out.println("! " + t.getName() + ": " + e);
				// Each cause too, as a wrapper (an AsyncTask's) hides the real fault.
				for (Throwable c = e; c != null; c = c.getCause()) {
					if (c != e)
						System.out.println("Caused by: " + c);
					StackTraceElement[] trace = c.getStackTrace();
					for (int i = 0; i < Math.min(5, trace.length); i++)
						System.out.println("\tat " + trace[i]);
				}
			}
		};
		Result[] result = new Result[1];
		Thread host = new Thread(app, () -> result[0] = new JUnitCore().run(Request.method(AppHost.class, "run")), "host");
		host.start();
		host.join();
		for (Failure failure : result[0].getFailures())
			System.out.println(failure.getTrace());
		System.exit(result[0].wasSuccessful() ? 0 : 1);
	}

	/** The activity in front. */
	public Activity activity;

	/** The intent the app last handed on to another app. */
	public Intent handedOn;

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
		DeviceWebView.forgetLoads();
		// The device's external storage is mounted and has room (2 GB free).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
		// The device is online over Wi-Fi.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		launcher = Robolectric.buildActivity(MainActivity.class).setup();
		activity = launcher.get();
		closed = false;
		settle();
	}

	/** Passes one command to the app and lets it settle. */
	public void command(String line) throws Exception {
		String[] w = line.split(" ", 2);
		String arg = w.length > 1 ? w[1] : "";
		String[] two = arg.split(" ", 2);
		switch (w[0]) {
		case "tap":
			press(find(arg), 1);
			break;
		case "long":
			find(arg).performLongClick();
			break;
		case "drag":
			drag(find(two[0]), two[1]);
			break;
		case "double":
			press(find(arg), 2);
			break;
		case "pull":
			pull(find(arg));
			break;
		case "type":
			((EditText) find(two[0])).setText(two.length > 1 ? two[1] : "");
			break;
		case "enter":
			// The keyboard's action key sends the action the field asks the keyboard for.
			TextView field = (TextView) find(arg);
			EditorInfo info = new EditorInfo();
			field.onCreateInputConnection(info);
			field.onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
			break;
		case "link":
			// A finger on a link: the page's client decides where it leads, else the page opens it.
			WebView page = (WebView) find(two[0]);
			WebViewClient client = Shadows.shadowOf(page).getWebViewClient();
			if (client == null || !client.shouldOverrideUrlLoading(page, two[1]))
				page.loadUrl(two[1]);
			break;
		case "form":
			submitWebForm(two[0], two[1]);
			break;
		case "call":
			callFromPage((WebView) find(two[0]), two[1]);
			break;
		case "back":
			// Back goes to the focused window: the top dialog or popup that can take focus, else the
			// activity.
			View front = front(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			if (front == top().getWindow().getDecorView())
				activity.onBackPressed();
			else {
				front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
			break;
		case "allow":
		case "deny":
			answerPermission("allow".equals(w[0]));
			break;
		case "reopen":
			// The app goes to the background and comes back.
			ActivityController<? extends Activity> controller = started.isEmpty() ? launcher : started.get(started.size() - 1);
			controller.pause().stop();
			settle();
			controller.restart().resume().topActivityResumed(true);
			break;
		case "recreate":
			// The system re-creates the front activity, as after a change it doesn't handle itself.
			(started.isEmpty() ? launcher : started.get(started.size() - 1)).recreate();
			activity = (started.isEmpty() ? launcher : started.get(started.size() - 1)).get();
			break;
		case "restart":
			endProcess();
			start();
			break;
		case "reinstall":
			// The app's own data goes; the external storage stays.
			endProcess();
			delete(RuntimeEnvironment.getApplication().getDataDir());
			ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
			start();
			break;
		case "install":
			// The device holds app PKG: its launcher activity resolves.
			ComponentName app = new ComponentName(arg, arg + ".Main");
			Shadows.shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
			IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
			launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
			Shadows.shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, launcherFilter);
			break;
		case "shot":
			shot(arg);
			break;
		case "show":
			break;
		default:
			System.out.println(HELP);
		}
		settle();
	}

	/**
	 * Sends the form of the page a web view shows, as its page would: posts the fields (a=1&amp;b=2)
	 * to the page's address and loads the page the answer ends on.
	 */
	private void submitWebForm(String webView, String fields) throws Exception {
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
	}

	/** The thread on which pages' scripts call the app, as a device's web view has one. */
	private HandlerThread bridge;

	/**
	 * Calls from the page a web view shows what its script calls: Name.method ARG..., the method of
	 * the object the app gave the page under Name, with the given strings (the last takes the rest
	 * of the line), on the bridge thread; waits until it returns.
	 */
	private void callFromPage(WebView view, String call) throws Exception {
		String[] w = call.split(" ", 2);
		String[] name = w[0].split("\\.", 2);
		Object target = Shadows.shadowOf(view).getJavascriptInterface(name[0]);
		Method method = null;
		for (Method m : target == null ? new Method[0] : target.getClass().getMethods())
			if (m.getName().equals(name[1]) && m.isAnnotationPresent(JavascriptInterface.class))
				method = m;
		if (method == null)
			throw new IllegalArgumentException("no method " + w[0] + " in the page");
		// The page reaches the method whatever the access of its class.
		method.setAccessible(true);
		int n = method.getParameterCount();
		Object[] args = Arrays.copyOf(n == 0 || w.length < 2 ? new Object[0] : w[1].split(" ", n), n);
		if (bridge == null) {
			bridge = new HandlerThread("JavaBridge");
			bridge.start();
		}
		Method called = method;
		FutureTask<Object> task = new FutureTask<>(() -> called.invoke(target, args));
		new Handler(bridge.getLooper()).post(task);
		for (long end = System.currentTimeMillis() + 60000; !task.isDone(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException(w[0] + " still runs after a minute");
			ShadowLooper.idleMainLooper();
		}
		try {
			task.get();
		} catch (ExecutionException e) {
			// what the method threw
			Throwable thrown = e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
			throw thrown instanceof Exception ? (Exception) thrown : e;
		}
	}

	/** The launcher's activity, the activities below the one in front, and the intents that started the ones above them. */
	private ActivityController<? extends Activity> launcher;
	private final List<Activity> below = new ArrayList<>();
	private final List<Intent> startIntents = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
	private boolean closed;

	/**
	 * The activity in front: the last one started, if any, else the launcher; one that finished
	 * is closed and hands its result to the one below it, which comes to the front again.
	 */
	private Activity top() {
		ShadowActivity shadow = Shadows.shadowOf(activity);
		Intent next = shadow.getNextStartedActivity();
		Class<? extends Activity> own = null;
		try {
			if (next != null && next.getComponent() != null)
				own = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			// another app's activity
		}
		if (next != null && own == null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
			handedOn = next;
			System.out.println("(the app hands on to another app: " + describe(next) + ")");
		}
		if (own != null) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(own, next).setup();
			below.add(activity);
			startIntents.add(next);
			started.add(controller);
			activity = controller.get();
		}
		while (activity.isFinishing() && !below.isEmpty()) {
			ShadowActivity finished = Shadows.shadowOf(activity);
			started.remove(started.size() - 1).pause().stop().destroy();
			activity = below.remove(below.size() - 1);
			Intent intent = startIntents.remove(startIntents.size() - 1);
			try {
				Shadows.shadowOf(activity).receiveResult(intent, finished.getResultCode(), finished.getResultIntent());
			} catch (RuntimeException e) {
				// started without asking for a result
			}
		}
		if (activity.isFinishing() && !closed) {
			closed = true;
			System.out.println("(the app closed)");
		}
		return activity;
	}

	/** An intent whole: action, data, type, component or package and extras. */
	private static String describe(Intent intent) {
		StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getDataString() != null)
			s.append(" data=").append(intent.getDataString());
		if (intent.getType() != null)
			s.append(" type=").append(intent.getType());
		if (intent.getComponent() != null)
			s.append(" component=").append(intent.getComponent().flattenToShortString());
		else if (intent.getPackage() != null)
			s.append(" package=").append(intent.getPackage());
		Bundle extras = intent.getExtras();
		if (extras != null)
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				s.append(' ').append(key).append('=').append(value instanceof Intent ? "{" + describe((Intent) value) + "}"
						: value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
			}
		return s.toString();
	}

	/**
	 * Lets the app settle: runs the main looper, the services the app started and the loads of the
	 * pages it gave its web views until three checks in a row find nothing due now and no
	 * background work: no AsyncTask queued or running, no other thread running the app's code or
	 * waiting on a timer of the app's for less than 2 s (a longer timer or a wait without end is
	 * work for later, as a delayed message is). Fails after a minute.
	 */
	public void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		for (int quiet = 0; quiet < 3; quiet = busy() == null ? quiet + 1 : 0) {
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException("the app is still busy after a minute: " + busy());
			ShadowLooper.idleMainLooper();
			runStartedServices();
			DeviceWebView.reportLoads();
			top();
			Thread.sleep(20);
		}
	}

	/** When each thread that waits on a timer was first seen waiting. */
	private final Map<Thread, Long> timers = new HashMap<>();

	/** What keeps the app busy now, or null. */
	private String busy() {
		if (!Shadows.shadowOf(Looper.getMainLooper()).isIdle())
			return "the main looper";
		if (DeviceWebView.loading() || Shadows.shadowOf(activity.getApplication()).peekNextStartedService() != null)
			return "a page load or a started service";
		if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
				|| ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") != null)
			return "an AsyncTask";
		long now = System.currentTimeMillis();
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = t.getKey().getState();
			if (state == Thread.State.TIMED_WAITING)
				timers.putIfAbsent(t.getKey(), now);
			else
				timers.remove(t.getKey());
			if (t.getKey() != Thread.currentThread() && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED
					|| state == Thread.State.TIMED_WAITING && now - timers.get(t.getKey()) < 2000))
				for (StackTraceElement frame : t.getValue())
					if (frame.getClassName().startsWith("com.brimemex.") && !frame.getClassName().startsWith("com.brimemex.start.")
							&& !frame.getClassName().startsWith("com.brimemex.stubserver."))
						return t.getKey() + " " + state + " at " + frame;
		}
		return null;
	}

	/**
	 * Runs each service the app started as the system would: created and given its intent; an
	 * IntentService handles the intent at once and is then destroyed.
	 */
	public void runStartedServices() {
		Intent intent;
		while ((intent = Shadows.shadowOf(activity.getApplication()).getNextStartedService()) != null) {
			try {
				ServiceController<? extends Service> service = Robolectric.buildService(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
				if (service.get() instanceof IntentService) {
					ReflectionHelpers.callInstanceMethod(IntentService.class, service.get(), "onHandleIntent",
							ReflectionHelpers.ClassParameter.from(Intent.class, intent));
					service.destroy();
				} else
					service.startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				System.out.println("! no service " + intent.getComponent());
			}
			ShadowLooper.idleMainLooper();
		}
	}

	/** The request answered last; a new request is a new object. */
	private ShadowActivity.PermissionsRequest answered;

	/** Answers the pending permission request as the system's dialog does, through the activity's result. */
	private void answerPermission(boolean allow) {
		ShadowActivity.PermissionsRequest request = Shadows.shadowOf(top()).getLastRequestedPermission();
		if (request == null || request == answered) {
			System.out.println("! no permission request");
			return;
		}
		answered = request;
		int[] results = new int[request.requestedPermissions.length];
		for (int i = 0; i < results.length; i++)
			results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		if (allow)
			Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		Intent result = new Intent();
		result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions);
		result.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
		ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
				ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
				ReflectionHelpers.ClassParameter.from(Intent.class, result));
	}

	/** The app's process ends: its windows go, with the activities and the pages still loading. */
	private void endProcess() {
		for (View v : new ArrayList<>((List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")))
			WindowManagerGlobal.getInstance().removeView(v, true);
		below.clear();
		startIntents.clear();
		started.clear();
		while (Shadows.shadowOf(activity.getApplication()).getNextStartedService() != null)
			;
	}

	private static void delete(File dir) {
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files) {
				delete(f);
				f.delete();
			}
	}

	/**
	 * The windows that show of the activity in front, back to front: its own, then its dialogs and
	 * popups (a window's token names the window it belongs to); toasts left out.
	 */
	private List<View> roots() {
		View decor = top().getWindow().getDecorView();
		List<View> roots = new ArrayList<>();
		roots.add(decor);
		for (View v : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
			Object token = ((WindowManager.LayoutParams) v.getLayoutParams()).token;
			boolean own = token == ((WindowManager.LayoutParams) decor.getLayoutParams()).token;
			for (View r : roots)
				own |= token == r.getWindowToken();
			if (v != decor && own && v.isShown()
					&& ((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_TOAST)
				roots.add(v);
		}
		return roots;
	}

	/**
	 * The window in front that takes an input: the top dialog or popup that shows without flag
	 * (FLAG_NOT_FOCUSABLE for keys, FLAG_NOT_TOUCHABLE for a finger), else the front activity's.
	 */
	private View front(int flag) {
		List<View> roots = roots();
		for (int i = roots.size() - 1; i > 0; i--)
			if ((((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags & flag) == 0)
				return roots.get(i);
		return roots.get(0);
	}

	/** Where a finger touches view v in its window: the centre of the part of it that shows. */
	private static float[] centre(View v) {
		Rect shown = new Rect();
		v.getGlobalVisibleRect(shown);
		return new float[] { shown.exactCenterX(), shown.exactCenterY() };
	}

	/** Touches window with the fingers at the given points; down is when the gesture began. */
	private static void touch(View window, long down, int action, float[]... fingers) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
		for (int i = 0; i < fingers.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = fingers[i][0];
			coords[i].y = fingers[i][1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers.length, properties, coords,
				0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
		window.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * The screen a finger lands on: time passes while a person's hand moves (a double-tap
	 * timeout), and the window draws its frame, so the views' scroll animations move on.
	 */
	private static void frame(View window) {
		ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS);
		window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
				Bitmap.Config.ARGB_8888)));
	}

	/** Finger taps on the view's centre, through its window; the view is scrolled into sight first. */
	private void press(View v, int taps) {
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		ShadowLooper.idleMainLooper();
		View window = v.getRootView();
		frame(window);
		float[] at = centre(v);
		for (int i = 0; i < taps; i++) {
			if (i > 0)
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			long down = SystemClock.uptimeMillis();
			touch(window, down, MotionEvent.ACTION_DOWN, at);
			// The finger is held 50 ms: only the clock moves on, as the frames of a pressed view's
			// animation would move it far past a long press's timeout.
			ShadowSystemClock.advanceBy(50, TimeUnit.MILLISECONDS);
			touch(window, down, MotionEvent.ACTION_UP, at);
		}
		ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout(), TimeUnit.MILLISECONDS);
	}

	/** A long press on view v, a move onto view to (looked up once v is held), and the release. */
	private void drag(View v, String to) {
		View window = v.getRootView();
		frame(window);
		float[] at = centre(v);
		long down = SystemClock.uptimeMillis();
		touch(window, down, MotionEvent.ACTION_DOWN, at);
		ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + 2 * ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
		float[] end = centre(find(to));
		for (int step = 1; step <= 4; step++) {
			touch(window, down, MotionEvent.ACTION_MOVE,
					new float[] { at[0] + (end[0] - at[0]) * step / 4, at[1] + (end[1] - at[1]) * step / 4 });
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		touch(window, down, MotionEvent.ACTION_UP, end);
		ShadowLooper.idleMainLooper();
	}

	/** Two fingers on the view's top pulled down to the window's bottom edge. */
	private void pull(View v) {
		View window = v.getRootView();
		frame(window);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 4f;
		float top = at[1] + 1;
		float bottom = window.getHeight() - 1;
		long down = SystemClock.uptimeMillis();
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(window, down, MotionEvent.ACTION_DOWN, new float[] { x, top });
		touch(window, down, MotionEvent.ACTION_POINTER_DOWN | second, new float[] { x, top }, new float[] { x * 3, top });
		for (int step = 1; step <= 4; step++) {
			float y = top + (bottom - top) * step / 4;
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			touch(window, down, MotionEvent.ACTION_MOVE, new float[] { x, y }, new float[] { x * 3, y });
		}
		touch(window, down, MotionEvent.ACTION_POINTER_UP | second, new float[] { x, bottom }, new float[] { x * 3, bottom });
		touch(window, down, MotionEvent.ACTION_UP, new float[] { x, bottom });
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The view whose id name, text, content description or class name is name, in the window in
	 * front that a finger can touch; name:N is the Nth item of a list or grid, brought into view as
	 * a finger's scroll would, or else the Nth child of that view.
	 */
	public View find(String name) {
		int colon = name.lastIndexOf(':');
		if (colon > 0 && name.substring(colon + 1).matches("\\d+")) {
			View parent = find(name.substring(0, colon));
			int n = Integer.parseInt(name.substring(colon + 1));
			View item = parent instanceof ViewGroup ? ((ViewGroup) parent).getChildAt(n) : null;
			if (parent instanceof AbsListView) {
				AbsListView list = (AbsListView) parent;
				item = list.getChildAt(n - list.getFirstVisiblePosition());
				if (item == null || item.getTop() < 0 || item.getBottom() > list.getHeight()) {
					list.setSelection(n);
					ShadowLooper.idleMainLooper();
					item = list.getChildAt(n - list.getFirstVisiblePosition());
				}
			}
			if (item == null)
				throw new IllegalArgumentException("no item " + n + " in " + name.substring(0, colon));
			return item;
		}
		// A view on the screen comes first, then one scrolled out of it (a pager's next page).
		View window = front(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		View v = find(window, name, true);
		if (v == null)
			v = find(window, name, false);
		if (v != null)
			return v;
		throw new IllegalArgumentException("no view " + name);
	}

	private View find(View v, String name, boolean onScreen) {
		if (!v.isShown() || onScreen && v.getWidth() > 0 && !v.getGlobalVisibleRect(new Rect()))
			return null;
		if (name.equals(idName(v)) || name.equals(String.valueOf(v.getContentDescription()))
				|| (v instanceof TextView && name.equals(((TextView) v).getText().toString()))
				|| name.equals(v.getClass().getSimpleName()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), name, onScreen);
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
		if (v instanceof WebView) {
			// A page the app gave as a string has no address: its text tells it.
			String text = ((DeviceWebView) Shadow.extract(v)).text();
			s.append(text == null ? " url=" + ((WebView) v).getUrl() : " \"" + text + '"');
		}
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
