/*
 * Feeds JSON push messages to MyListener and checks which activity it starts. A titr of 1 opens
 * the link as a view intent, and other messages open DialogActivity, filled from info2, info, btn,
 * pic and link. push delivers the message as the service's start intent. It returns the next
 * activity the application started, or null if none.
 */
package com.quarivia.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.ronash.pushe.PusheListenerService;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * File URI of a drawable in the source tree, resolved from the working directory, so the
     * banner loads from a local file.
     */
    static final String PIC = new File("src/main/res/drawable/contact.png").toURI().toString();
    /**
     * From the assertions: info2 becomes the title, info the message text, btn the button label.
     */
    static final String DIALOG = "{\"titr\":\"2\",\"btn\":\"باز کن\",\"info\":\"متن پیام\",\"info2\":\"عنوان\","
            + "\"link\":\"http://127.0.0.1/page\",\"pic\":\"" + PIC + "\"}";

    /** Hands a message to MyListener as the push service does: as the start intent of the service. */
    static Intent push(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyListener.class)
                .putExtra(PusheListenerService.MESSAGE, message);
        // startCommand passes the intent to onStartCommand, which parses the extra and calls
        // onMessageReceived.
        Robolectric.buildService(MyListener.class, intent).create().startCommand(0, 1);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void titrOneOpensTheLink() {
        Intent intent = push("{\"titr\":\"1\",\"link\":\"http://127.0.0.1/page\"}");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/page", intent.getDataString());
        // Starting an activity from a service or the application context needs
        // FLAG_ACTIVITY_NEW_TASK, and the flags are expected to hold exactly that.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void otherTitrOpensDialogShowingTheMessage() throws InterruptedException {
        Intent intent = push(DIALOG);
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals("عنوان", ((TextView) dialog.findViewById(R.id.Dialog_Titr)).getText().toString());
        assertEquals("متن پیام", ((TextView) dialog.findViewById(R.id.Dialog_Matn)).getText().toString());
        Button button = dialog.findViewById(R.id.Dialog_Button);
        assertEquals("باز کن", button.getText().toString());
        assertEquals(dialog.Sans, button.getTypeface());
        assertEquals(dialog.Sans, ((TextView) dialog.findViewById(R.id.Dialog_Matn)).getTypeface());

        ImageView banner = dialog.findViewById(R.id.Dialog_Banner);
        // The banner fills in asynchronously, so this waits by idling the main looper and sleeping
        // 50 ms, up to 100 times (about 5 seconds), until a drawable is set.
        for (int i = 0; i < 100 && banner.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(banner.getDrawable());

        button.performClick();
        Intent browser = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/page", browser.getDataString());
    }

    @Test
    public void emptyMessageOrMissingFieldStartsNothing() {
        // An empty message starts nothing, and so does a dialog message whose info2 key is
        // renamed.
        assertNull(push("{}"));
        assertNull(push(DIALOG.replace("\"info2\"", "\"other\"")));
    }
}
