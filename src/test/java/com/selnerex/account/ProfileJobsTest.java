/*
 * Edits the seed user's details through each field editor, then checks two things: the user record
 * on the server, and what the details screen shows afterwards. Before each test the seed account
 * is logged in and the Personal tab's user-info row is followed into the details activity. Every
 * test starts its taps from that activity. The helpers edit, save and shown chain three steps: a
 * row tap that opens an editor, a submit that waits for the server and then for the editor to
 * close, and a read of a freshly opened details screen. Server values are polled rather than read
 * once, because saves finish on other threads.
 */
package com.selnerex.account;

import static com.selnerex.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.pages.login.activity.CropImageActivity;
import com.selnerex.pages.main.activity.MainActivity;
import com.selnerex.pages.login.view.AreaSelectionPage;
import com.selnerex.pages.login.view.CitySelectionPage;
import com.selnerex.util.PhoneEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * The profile jobs of issue 13: each field edited in its editor is stored by the server and shown
 * on the details screen; the place editor walks province, city and area; a picture from the album
 * is cropped, uploaded and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * The user's details, opened from the Personal tab.
     */
    private Activity details;

    @Before
    public void openTheSeedUsersDetails() throws Exception {
        freshEventBus();
        logIn(SEED_PHONE, SEED_PASSWORD);
        ActivityController<MainActivity> tab = personalTab();
        // The activity that follow returns is kept in details, and every test starts its taps from
        // it.
        click(tab.get().findViewById(android.R.id.content), R.id.rl_user_info);
        details = follow(tab.get());
    }

    @After
    public void close() throws Exception {
        closeAll();
    }

    /**
     * The editor the details row opens.
     */
    private Activity edit(int row) throws Exception {
        // The tap on the row starts the editor from details, so the editor is followed from
        // details and not from the tab.
        click(content(details), row);
        return follow(details);
    }

    /**
     * What the details screen shows in that view when opened again.
     */
    private static String shown(int id) {
        // Reads from the screen userScreen gives for "USER_INFO", not from details, so a value
        // appears only if the new screen picks up the stored one.
        return ((TextView) content(userScreen("USER_INFO")).findViewById(id)).getText().toString();
    }

    /**
     * Compares string forms, so numeric fields such as gender are awaited as the text "1" or "2";
     * a field whose value never matches keeps waitFor polling.
     */
    private static void waitForServer(final String field, final String value) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(serverUser(SEED_PHONE).get(field).getAsString());
            }
        });
    }

    /**
     * The stored value is awaited before the editor's finish. A test whose request never left
     * therefore fails at the server wait, not at the finish wait.
     */
    private static void save(Activity editor, String field, String value) throws Exception {
        click(editor.findViewById(R.id.fragment_update_info), R.id.operate_button);
        waitForServer(field, value);
        waitFor(finished(editor));
    }

    @Test
    public void nicknameAndNameAreStoredAndShown() throws Exception {
        // The suffix from a fresh phone number makes the value differ from anything stored before,
        // so an old server value cannot satisfy the wait.
        String nick = "Nick" + newPhone();
        Activity editor = edit(R.id.nick_layout);
        type(editor.findViewById(R.id.fragment_update_info), R.id.update_edit, nick);
        save(editor, "nickname", nick);
        assertEquals(nick, shown(R.id.nick_text));

        String name = "Name" + newPhone();
        editor = edit(R.id.name_layout);
        type(editor.findViewById(R.id.fragment_update_info), R.id.update_edit, name);
        save(editor, "username", name);
        assertEquals(name, shown(R.id.name_text));
    }

    @Test
    public void qqIsStoredAndShownAndAnEmptyOneIsTurnedBack() throws Exception {
        // Dropping the first three characters of a fresh phone number gives a new string of digits
        // for the qq field.
        String qq = newPhone().substring(3);
        Activity editor = edit(R.id.tel_layout3);
        ((PhoneEditText) editor.findViewById(R.id.phone_edit)).getPhoneEdit().setText(" ");
        // Captured before the blank submit, so the refused attempt can be shown to leave the
        // server value unchanged.
        String before = serverUser(SEED_PHONE).get("qq").getAsString();
        click(editor.findViewById(R.id.fragment_update_info), R.id.operate_button);
        // The pause and idle give a request time to reach the server if one was sent, so the
        // unchanged value below proves none was stored.
        Thread.sleep(500);
        idle();
        assertEquals(editor.getString(R.string.txt_error_input_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(before, serverUser(SEED_PHONE).get("qq").getAsString());

        ((PhoneEditText) editor.findViewById(R.id.phone_edit)).getPhoneEdit().setText(qq);
        save(editor, "qq", qq);
        assertEquals(qq, shown(R.id.qq_text));
    }

    @Test
    public void sexIsStoredAndShown() throws Exception {
        // Choosing the gender opposite to the local one makes the save a real change; "2" pairs
        // with the female row and text, "1" with the male ones.
        String other = "2".equals(localUser().gender) ? "1" : "2";
        Activity editor = edit(R.id.gender_layout);
        click(editor.findViewById(R.id.fragment_update_info), "2".equals(other) ? R.id.female_layout : R.id.male_layout);
        save(editor, "gender", other);
        assertEquals(RuntimeEnvironment.getApplication().getString(
                "2".equals(other) ? R.string.txt_sex_female : R.string.txt_sex_male), shown(R.id.gender_text));
    }

    /**
     * Opens the birthday picker, sets that date and taps OK.
     */
    private void pickBirthday(int year, int month, int day) {
        click(content(details), R.id.birth_layout);
        // The picker is a support DialogFragment tagged "datePicker", so it is found through the
        // details activity's support fragment manager.
        DialogFragment picker = (DialogFragment) ((FragmentActivity) details).getSupportFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months count from zero, so the month passed here is one less than the
        // month that gets stored.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void birthdayIsStoredAndShown() throws Exception {
        pickBirthday(1991, 2, 4);
        // The picker's 1991, 2, 4 is stored as month 3 with no zero padding, which gives
        // "1991-3-4".
        waitForServer("birth", "1991-3-4");
        // The birthday is shown on details itself rather than on a reopened screen, and the text
        // arrives later, so it is polled.
        final TextView birth = (TextView) content(details).findViewById(R.id.birth_text);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1991-3-4".equals(birth.getText().toString());
            }
        });
    }

    @Test
    public void aBirthdayTheServerRefusesShowsItsMessage() throws Exception {
        JsonObject user = serverUser(SEED_PHONE);
        // The change is made on the record serverUser returns, and the finally block puts the
        // local user's id back so later tests find the account again.
        user.addProperty("userid", "gone"); // the account is no longer on the server
        try {
            // Clearing earlier toasts lets the wait below stop only on a toast from this attempt.
            ShadowToast.reset();
            synchronized (TestBackend.start().data()) { // the server answers once the dialog is gone
                pickBirthday(1992, 4, 6);
                // idle runs the main looper while the server is held back, so the picker is gone
                // before the refusal can come in.
                idle();
            }
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.getTextOfLatestToast() != null;
                }
            });
            // The toast shows the server's own message text unchanged.
            assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        } finally {
            user.addProperty("userid", localUser().userid);
        }
    }

    /**
     * Region rows load asynchronously, so this waits until the adapter is set and holds at least
     * one row before handing the list back.
     */
    private static ListView list(final Activity page) throws Exception {
        final ListView list = (ListView) page.findViewById(R.id.region_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through getView with no recycled view, so every adapter position is
            // matched, including positions not laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.left_text)).getText().toString())) {
                // The position is also passed as the row id; idle lets the click's work run before
                // the caller reads the next started activity.
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void placeEditorListsProvincesThenCitiesThenAreasAndStoresAllThree() throws Exception {
        Activity editor = edit(R.id.place_layout);
        ListView provinces = list(editor);
        // The counts of 3 provinces and 2 cities follow from the region data the server holds for
        // these names.
        assertEquals(3, provinces.getAdapter().getCount());
        pick(provinces, "河北省");

        // Picking a province only records a start for a result, so the city page is built from
        // that intent by hand; the same happens for areas.
        ShadowActivity.IntentForResult toCities = shadowOf(editor).getNextStartedActivityForResult();
        CitySelectionPage cityPage = open(CitySelectionPage.class, toCities.intent).get();
        ListView cities = list(cityPage);
        assertEquals(2, cities.getAdapter().getCount());
        pick(cities, "保定市");

        ShadowActivity.IntentForResult toAreas = shadowOf(cityPage).getNextStartedActivityForResult();
        AreaSelectionPage areaPage = open(AreaSelectionPage.class, toAreas.intent).get();
        pick(list(areaPage), "竞秀区");
        // Picking the area saves the place and closes the area page. The server then holds three
        // codes and addr, which joins the three names with " - ".
        waitFor(finished(areaPage));

        JsonObject stored = serverUser(SEED_PHONE);
        assertEquals("130000", stored.get("province").getAsString());
        assertEquals("130600", stored.get("city").getAsString());
        assertEquals("130602", stored.get("area").getAsString());
        assertEquals("河北省 - 保定市 - 竞秀区", stored.get("addr").getAsString());

        // Results are fed back by hand, innermost first. The area page's result closes the city
        // page, and the city page's result closes the editor.
        shadowOf(cityPage).receiveResult(toAreas.intent, Activity.RESULT_OK, shadowOf(areaPage).getResultIntent());
        assertTrue(cityPage.isFinishing());
        shadowOf(editor).receiveResult(toCities.intent, Activity.RESULT_OK, shadowOf(cityPage).getResultIntent());
        assertTrue(editor.isFinishing());
        assertEquals("河北省 - 保定市 - 竞秀区", shown(R.id.place_text));
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedUploadedAndShown() throws Exception {
        // The avatar URL from before the upload is kept so the wait can spot the change.
        final String before = serverUser(SEED_PHONE).get("avatar").getAsString();
        click(content(details), R.id.avatar_layout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.user_changeFromSD).performClick();
        ShadowActivity.IntentForResult album = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The album is asked for with ACTION_PICK under request code 3; the camera test below
        // expects code 4.
        assertEquals(3, album.requestCode);

        // the album app hands back a picture
        File picked = new File(details.getCacheDir(), "picked.png");
        // A 200 by 160 red PNG written to the cache directory is the picked image; its file Uri
        // comes back as the result's data.
        Bitmap red = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picked);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(details).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The album result makes details start the crop screen, which follow returns.
        Activity crop = follow(details);
        crop.findViewById(R.id.btn_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !before.equals(serverUser(SEED_PHONE).get("avatar").getAsString());
            }
        });
        assertTrue(crop.isFinishing());

        String url = serverUser(SEED_PHONE).get("avatar").getAsString();
        // The image is fetched over HTTP from the URL the server recorded, which proves the upload
        // is actually served.
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = served.getInputStream();
        Bitmap uploaded = BitmapFactory.decodeStream(in);
        in.close();
        assertNotNull(uploaded);
        // the square around the crop circle: 80% of the crop screen's shorter side
        View cropView = crop.findViewById(R.id.crop_image);
        // The size comes from the crop view, not from the 200 by 160 picture. A 480 by 800 view,
        // for example, gives round(480 × 0.8) = 384, so the upload is 384 pixels square.
        assertEquals(Math.round(Math.min(cropView.getWidth(), cropView.getHeight()) * 0.8f), uploaded.getWidth());
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        // The local user is updated to the same URL the server holds.
        assertEquals(url, localUser().avatar);
        assertNotNull(((ImageView) content(details).findViewById(R.id.user_avatar)).getDrawable());
    }

    @Test
    public void aPhotoFromTheCameraIsCroppedFromTheFileTheCameraWasAskedToWrite() throws Exception {
        click(content(details), R.id.avatar_layout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.user_changeFromCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(4, camera.requestCode);
        // The Uri the camera was asked to write its photo to, read from EXTRA_OUTPUT.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the camera app writes its photo there and hands back no data
        shadowOf(details).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The result carries no data, so the crop screen can only get the photo from the
        // EXTRA_OUTPUT Uri; the crop intent's data must equal that Uri.
        Intent toCrop = shadowOf(details).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), toCrop.getComponent().getClassName());
        assertEquals(photo, toCrop.getData());
    }
}
