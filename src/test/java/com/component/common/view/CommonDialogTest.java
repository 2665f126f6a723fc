/*
 * Shows CommonDialog in a Robolectric activity, reads its texts by view id, and clicks its
 * buttons. It checks that each button runs its own action and dismisses the dialog, and that the
 * same instance can be shown again. The ran list records the actions in order.
 */
package com.component.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zenbetix.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    @Test
    public void showsItsTextsAndRunsTheChosenAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ran = new ArrayList<>();
        // Every setter returns the dialog, so the chain ends on the instance that is shown and
        // clicked below.
        CommonDialog dialog = new CommonDialog(activity)
                .setDescText("desc")
                .setOkText("yes")
                .setCancelText("no")
                .setOkAction(() -> ran.add("ok"))
                .setCancelAction(() -> ran.add("cancel"));
        dialog.show();

        assertEquals("desc", ((TextView) dialog.findViewById(R.id.tv_comm_dialog_desc)).getText().toString());
        assertEquals("no", ((TextView) dialog.findViewById(R.id.btn_comm_dialog_cancel)).getText().toString());
        // performClick calls the click listener directly, so the action and the dismissal can be
        // checked straight after.
        dialog.findViewById(R.id.btn_comm_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("ok"), ran);

        // Shown again on the same instance, so a dismissed dialog is reused rather than rebuilt.
        dialog.show();
        dialog.findViewById(R.id.btn_comm_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("ok", "cancel"), ran);

        // The back key closes it without running an action.
        dialog.show();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(ran.size() == 2);
    }
}
