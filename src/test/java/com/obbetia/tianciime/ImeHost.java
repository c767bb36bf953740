package com.obbetia.tianciime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.tianciime.service.TianciImms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the input method: an EditText in an Activity, TianciImms created,
 * attached, bound and started on the field, keys handed to the service first and then to the
 * field, as the system does. run() is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImeHost {
    public EditText field;
    public TianciImms ims;
    public final List<Integer> editorActions = new ArrayList<>();

    public static ImeHost start(int inputType, int imeOptions) throws ReflectiveOperationException {
        // The window manager places the input method's window at the foot of the screen.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        ImeHost host = new ImeHost();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        host.field = new EditText(activity);
        host.field.setInputType(inputType);
        host.field.setImeOptions(imeOptions);
        host.field.setOnEditorActionListener((v, action, event) -> host.editorActions.add(action));
        activity.setContentView(host.field);
        host.field.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection ic = host.field.onCreateInputConnection(info);

        host.ims = Robolectric.buildService(TianciImms.class).create().get();
        // A window context is attached to a display area by the system before the token comes.
        ReflectionHelpers.setField(ReflectionHelpers.getField(host.ims, "mController"), "mAttachedToDisplayArea", 1);
        InputMethod im = (InputMethod) host.ims.onCreateInputMethodInterface();
        im.attachToken(new Binder());
        host.hideOnRequest(im);
        im.bindInput(new InputBinding(ic, new Binder(), Process.myUid(), Process.myPid()));
        im.startInput(ic, info);
        im.showSoftInput(InputMethod.SHOW_EXPLICIT, null);
        idle();
        return host;
    }

    /** The system hides the keyboard when the input method asks it to (requestHideSelf). */
    private void hideOnRequest(InputMethod im) throws ReflectiveOperationException {
        Class<?> type = Class.forName("com.android.internal.inputmethod.IInputMethodPrivilegedOperations");
        Object ops = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("hideMySoftInput")) {
                new Handler(Looper.getMainLooper()).post(() -> im.hideSoftInput(0, null));
                ((CompletableFuture<?>) args[args.length - 1]).complete(null);
            }
            return method.getReturnType() == boolean.class ? (Object) false : null;
        });
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ims, "mPrivOps"), "set",
                ReflectionHelpers.ClassParameter.from(type, ops));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each key goes down, then up; "A+B" holds A while B goes down and up. */
    public ImeHost keys(String... names) {
        for (String name : names) {
            String[] chord = name.split("\\+");
            for (String key : chord) {
                send(KeyEvent.ACTION_DOWN, code(key));
            }
            for (int i = chord.length - 1; i >= 0; i--) {
                send(KeyEvent.ACTION_UP, code(chord[i]));
            }
        }
        return this;
    }

    public void send(int action, int code) {
        KeyEvent event = new KeyEvent(action, code);
        // as the input method's session hands a key over, with the tracking that BACK waits for
        if (!event.dispatch(ims, ims.getKeyDispatcherState(), ims)) {
            field.dispatchKeyEvent(event);
        }
        idle();
    }

    static int code(String key) {
        try {
            return KeyEvent.class.getField("KEYCODE_" + key).getInt(null);
        } catch (ReflectiveOperationException e) {
            return Integer.parseInt(key);
        }
    }

    /** Extras are name=value; a value written int:N goes as an int. The sender holds the input permission. */
    public ImeHost broadcast(String action, String extras) {
        shadowOf(ims.getApplication()).grantPermissions("com.obbetia.tianciime.permission.SEND_INPUT");
        Intent intent = new Intent(action);
        for (String extra : extras.split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length < 2) {
                continue;
            }
            if (pair[1].startsWith("int:")) {
                intent.putExtra(pair[0], Integer.parseInt(pair[1].substring(4)));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        ims.sendBroadcast(intent);
        idle();
        return this;
    }

    public String text() {
        return field.getText().toString();
    }

    /** The first view of the given class in the input method's window. */
    public <T extends View> T find(Class<T> type) {
        return find(window(), type);
    }

    private View window() {
        return ims.getWindow().getWindow().getDecorView();
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts that the view's TextViews show, in order; empty ones are left out. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Clicks the shown TextView below root that reads text. */
    public static void click(View root, String text) {
        performClicks(root, text);
        idle();
    }

    private static void performClicks(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            performClicks(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Draws the IME window, keyboard and candidates, into a PNG file. */
    public void picture(String file) throws Exception {
        View window = window();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        // The focus frame slides for 120 ms of wall-clock time, takes its new place while it
        // draws, and shows it on the next pass.
        Thread.sleep(200);
        window.draw(new android.graphics.Canvas(bitmap));
        idle();
        window.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void run() throws Exception {
        int type = Integer.decode(System.getProperty("ime.inputType", "1"));
        int action = Integer.decode(System.getProperty("ime.action", "0"));
        ImeHost host = start(type, action);
        String keys = System.getProperty("ime.keys", "").trim();
        if (!keys.isEmpty()) {
            host.keys(keys.split("[ ,]+"));
        }
        String broadcast = System.getProperty("ime.broadcast", "");
        if (!broadcast.isEmpty()) {
            host.broadcast(broadcast, System.getProperty("ime.extras", ""));
        }
        String file = System.getProperty("ime.picture", "target/ime.png");
        host.picture(file);
        System.out.println("field: [" + host.text() + "]");
        System.out.println("editor actions: " + host.editorActions);
        System.out.println("keyboard shown: " + host.ims.isInputViewShown() + ", picture: " + file);
    }
}
