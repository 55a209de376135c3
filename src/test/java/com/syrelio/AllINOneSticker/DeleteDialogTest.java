/*
 * Checks that DeleteDialog closes on either card. With a listener, the card choice is passed on to
 * it. With no listener, "no" only dismisses the dialog and "yes" finishes the host activity.
 */
package com.syrelio.AllINOneSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.stickermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeleteDialogTest {
    /**
     * A single host activity serves every dialog in the test, so its finishing state carries from
     * one click to the next.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private void click(int card, DeleteDialogListener listener) {
        DeleteDialog deleteDialog = new DeleteDialog().build(host).setListener(listener);
        deleteDialog.show();
        // The dialog field is read directly after show, so show must have built it before the card
        // is found.
        deleteDialog.dialog.findViewById(card).performClick();
        assertFalse(deleteDialog.dialog.isShowing());
    }

    @Test
    public void yesCallsTheListenerOrFinishesTheHostAndNoOnlyDismisses() {
        List<String> calls = new ArrayList<>();
        DeleteDialogListener listener = new DeleteDialogListener() {
            @Override
            public void onYesClicked() {
                calls.add("yes");
            }

            @Override
            public void onNoClicked() {
                calls.add("no");
            }
        };
        // The listener calls are collected in order, so the list proves that each card reached the
        // matching callback exactly once.
        click(R.id.card_yes, listener);
        click(R.id.card_no, listener);
        assertEquals(List.of("yes", "no"), calls);
        click(R.id.card_no, null);
        // The null-listener "no" click comes first, so the host is still running when "yes" is
        // checked.
        assertFalse(host.isFinishing());
        click(R.id.card_yes, null);
        assertTrue(host.isFinishing());
    }
}
