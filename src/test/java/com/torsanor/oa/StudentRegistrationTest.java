/*
 * Robolectric tests walk through student registration one screen at a time. Each test signs in and
 * builds an activity with an "id" extra. It then taps views and checks toasts, the intents each
 * screen starts, and either the student cached in AppOA.studentInFoBean or records held by the
 * test server. Images are small files written to the cache directory and handed back as a
 * picture-selector result. The next screen is built from the intent the previous one started,
 * because Robolectric records started activities but does not launch them. Tests that change
 * server data or the static AppOA field put it back in a finally block, so later tests see the
 * original data.
 */
package com.torsanor.oa;

import static com.torsanor.oa.HomeTabTest.fields;
import static com.torsanor.oa.HomeTabTest.item;
import static com.torsanor.oa.HomeTabTest.text;
import static com.torsanor.oa.LeaveTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.torsanor.oa.activity.student.ScanActivity;
import com.torsanor.oa.activity.student.StudentAActivity;
import com.torsanor.oa.activity.student.StudentBActivity;
import com.torsanor.oa.activity.student.StudentCActivity;
import com.torsanor.oa.activity.student.StudentDActivity;
import com.torsanor.oa.activity.student.StudentEActivity;
import com.torsanor.oa.activity.student.StudentIActivity;
import com.torsanor.oa.activity.student.StudentJActivity;
import com.torsanor.oa.activity.student.StudentKActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.IdCardFrontBean;
import com.torsanor.oa.bean.StudentAgreementBean;
import com.torsanor.oa.bean.StudentInFoBean;
import com.torsanor.oa.bean.event.UpStudentInfoEvent;
import com.torsanor.oa.fragment.student.StudentAgreeFragment;
import com.torsanor.oa.http.RetrofitClient;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;


import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Student registration: details, ID-card images, projects, fees, attachments, agreements and signing. */
public class StudentRegistrationTest extends AppTestBase {

    /**
     * Runs before every test. It grants camera and storage permissions on the shadow application,
     * so the camera and album paths pass their permission checks and start their activities.
     */
    @Before
    public void grantCamera() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Each click is followed by idle(), so work the click queued runs before the caller asserts or
     * taps again.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Signs in before building StudentAActivity, because student() reads the record that this
     * screen loads into AppOA.studentInFoBean. Tests that build a later screen directly still call
     * this first so the cached record exists.
     */
    private static StudentAActivity openStudent(String account, String id) {
        signIn(account);
        StudentAActivity a = Robolectric.buildActivity(StudentAActivity.class, new Intent().putExtra("id", id)).setup().get();
        idle();
        return a;
    }

    /**
     * Reads the static cache, so it shows whatever screen last loaded or edited the record. It
     * throws a NullPointerException while AppOA.studentInFoBean is null.
     */
    private static StudentInFoBean.StudentInfoBean student() {
        return AppOA.studentInFoBean.getStudent_info();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Content view of the most recent popup window. The camera and album popups expose tv_camera
     * and tv_photo, which the tests tap.
     */
    private static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /**
     * Writes three bytes to the named cache file, replacing any earlier file of that name. Only
     * the path is ever checked, never the content.
     */
    private static File file(String name) throws Exception {
        File f = new File(app().getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f;
    }

    /** Taps a view that opens PictureSelector, which ignores opens less than 800 ms apart. */
    private static void openPicker(View view) throws Exception {
        // Sets the picker's static lastClickTime to 0, so the next open looks far from the last
        // one. Without this, a second open within 800 ms in the same test would be dropped and no
        // activity would be started for a result.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        click(view);
    }

    /** The picker hands these files back to the activity that opened it. */
    private static void pick(Activity activity, File... files) {
        // Each file becomes one LocalMedia whose real path and cut path are both the file path, in
        // the order given. Precondition: the activity must have just started an activity for a
        // result. The recorded intent is consumed and answered with RESULT_OK, so this can be
        // called only once per start.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setRealPath(f.getPath());
            m.setCutPath(f.getPath());
            list.add(m);
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    /**
     * The grid makes child views only after layout, so it is measured and laid out at 480 by 2000
     * pixels first. position is a child index, and it matches the adapter position only while the
     * grid shows its first cell at the top.
     */
    private static View cell(AbsListView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid.getChildAt(position);
    }

    /**
     * Sends one event whose down time and event time are both now, with meta state 0. x and y are
     * in the view's own coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * The details screen shows the loaded name and ID number, and its first category row. Tapping
     * iv_add opens the project screen with the same id.
     */
    @Test
    public void detailsNeedAValidPhoneAndGoOnToAttachments() {
        StudentAActivity a = openStudent("wangfang", "101");
        assertEquals("赵磊", text(a, R.id.et_name));
        assertEquals("110101199901011234", text(a, R.id.et_id_card));
        assertEquals("学历", text(item(a.findViewById(R.id.recycler_classify), 0), R.id.tv_name));
        click(a.findViewById(R.id.iv_add));
        Intent projects = shadowOf(a).getNextStartedActivity();
        assertEquals(StudentBActivity.class.getName(), projects.getComponent().getClassName());
        assertEquals("101", projects.getStringExtra("id"));

        EditText phone = a.findViewById(R.id.et_phone);
        // An eleven-digit number in the wrong format is refused with a toast, and nothing is
        // started.
        phone.setText("12345678901");
        click(a.findViewById(R.id.tv_next));
        assertEquals("手机号格式不正确", toast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Posting UpStudentInfoEvent reloads the record, which puts the stored phone number back
        // into the field over the rejected one.
        EventBus.getDefault().post(new UpStudentInfoEvent());
        idle();
        assertEquals("13900000101", phone.getText().toString());
        // A valid number moves on to the attachments screen and is also written into the cached
        // record.
        phone.setText("13800000001");
        click(a.findViewById(R.id.tv_next));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StudentCActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
        assertEquals("13800000001", student().getMobile());
        // Pressing next again with a different number overwrites the cached mobile, so each press
        // saves again.
        phone.setText("19912345678");
        click(a.findViewById(R.id.tv_next));
        assertEquals("19912345678", student().getMobile());
    }

    /**
     * Camera path for the front of the card: the scan is started for a result with type 1.
     */
    @Test
    public void cardImagesComeFromTheScannerOrTheAlbum() throws Exception {
        StudentAActivity a = openStudent("wangfang", "101");
        click(a.findViewById(R.id.iv_id_card_z));
        click(popup().findViewById(R.id.tv_camera));
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, scan.intent.getIntExtra("type", 0));
        // The scanner is built from the recorded intent, picks a file through its own take button
        // and finishes. Its result code and intent are then delivered back by hand, because
        // Robolectric does not forward results between activities.
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        openPicker(scanner.findViewById(R.id.tv_take));
        File front = file("front.png");
        pick(scanner, front);
        assertTrue(scanner.isFinishing());
        shadowOf(a).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // No text is read from the card: the user types it.
        assertEquals("", text(a, R.id.et_name));
        ((EditText) a.findViewById(R.id.et_name)).setText("赵磊");
        ((EditText) a.findViewById(R.id.et_id_card)).setText("110101199901011234");

        // Back of the card from the album: here the picker result goes straight to the details
        // screen.
        click(a.findViewById(R.id.iv_id_card_f));
        openPicker(popup().findViewById(R.id.tv_photo));
        File back = file("back.png");
        pick(a, back);
        // On next, each side is saved as a one-element list holding the picked file's path,
        // together with the typed name.
        click(a.findViewById(R.id.tv_next));
        assertEquals(Arrays.asList(front.getPath()), student().getFront_idcard_photo());
        assertEquals(Arrays.asList(back.getPath()), student().getReverse_idcard_photo());
        assertEquals("赵磊", student().getName());
    }

    @Test
    public void projectsFeesAndDocumentsAddTheGroupsToTheStudent() throws Exception {
        // Loads student 103 into the cache first. The project screen is then built separately with
        // the same id.
        openStudent("liuyang", "103");
        StudentBActivity b = Robolectric.buildActivity(StudentBActivity.class, new Intent().putExtra("id", "103")).setup().get();
        click(b.findViewById(R.id.tv_next));
        assertEquals("请添加项目！", toast());
        // One option is selected through its ll_root. The confirm button is not on the dialog
        // itself; it lives inside the list, in the row at position 3.
        click(b.findViewById(R.id.iv_add_xueli));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        assertEquals("成人本科", text(item(options, 0), R.id.tv_name));
        click(item(options, 0).findViewById(R.id.ll_root));
        click(item(options, 3).findViewById(R.id.tv_confirm));
        assertEquals(1, ((RecyclerView) b.findViewById(R.id.recycler_xueli)).getAdapter().getItemCount());
        click(b.findViewById(R.id.tv_next));
        Intent fees = shadowOf(b).getNextStartedActivity();
        // The fees screen receives the confirmed project names under the "xueliList" extra.
        assertEquals(Arrays.asList("成人本科"), fees.getStringArrayListExtra("xueliList"));

        StudentDActivity d = Robolectric.buildActivity(StudentDActivity.class, fees).setup().get();
        idle();
        // All six fee fields get 300. The payment method and date are chosen in dialogs, and the
        // teacher comes from the contact picker's first entry.
        for (int id : new int[]{R.id.et_fuwu, R.id.et_jiaocai, R.id.et_one_year, R.id.et_two_year, R.id.et_tucai, R.id.et_shoufu}) {
            ((EditText) d.findViewById(id)).setText("300");
        }
        click(d.findViewById(R.id.iv_pay_way));
        tapInDialog("微信");
        click(d.findViewById(R.id.iv_add_time));
        tapInDialog("完成");
        click(d.findViewById(R.id.ll_teacher));
        StudentEActivity picker = Robolectric.buildActivity(StudentEActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        ListView contacts = picker.findViewById(R.id.lv_contacts);
        String teacher = ((FollowListBean) contacts.getAdapter().getItem(0)).getUser_name();
        // A null view is enough, since only the position selects the contact. The picker then
        // fills tv_teacher on the fees screen.
        contacts.performItemClick(null, 0, 0);
        idle();
        assertEquals(teacher, text(d, R.id.tv_teacher));
        click(d.findViewById(R.id.tv_next));

        // Next on the fees screen opens the upload screen. Submitting there shows a success toast
        // and reopens the details screen for student 103.
        StudentIActivity upload = Robolectric.buildActivity(StudentIActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        AbsListView grid = upload.findViewById(R.id.gv_photo);
        click(cell(grid, 0).findViewById(R.id.iv_photo));
        openPicker(popup().findViewById(R.id.tv_photo));
        pick(upload, file("receipt.png"));
        click(upload.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.showedToast("上传成功"));
        Intent reopened = shadowOf(upload).getNextStartedActivity();
        assertEquals("103", reopened.getStringExtra("id"));

        StudentAActivity a = Robolectric.buildActivity(StudentAActivity.class, reopened).setup().get();
        idle();
        // After the round trip, the category now sits in the second row. The fee detail holds the
        // project name, the 300 tuition, the payment method and a yyyy-MM-dd date. The group holds
        // the chosen teacher, and the payment document holds the uploaded receipt.
        assertEquals("学历", text(item(a.findViewById(R.id.recycler_classify), 1), R.id.tv_name));
        StudentInFoBean.StudentInfoBean.FeeDetBean fee = student().getFeeDet().get(0);
        assertEquals("成人本科", fee.getPayFeeParametersName());
        assertEquals(300, fee.getTuition_fee());
        assertEquals("微信", fee.getPay_name());
        assertTrue(fee.getPayfee_date(), fee.getPayfee_date().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals(teacher, student().getGroupNameDet().get(0).getJunior_admission_teacher());
        assertTrue(student().getPayment_document().get(0).endsWith("receipt.png"));
    }

    @Test
    public void aCancelledPopupLeavesTheConfirmedProjects() {
        // Only the cached record is needed here; the project screen is built on its own with the
        // same id.
        openStudent("wangfang", "101");
        StudentBActivity b = Robolectric.buildActivity(StudentBActivity.class, new Intent().putExtra("id", "101")).setup().get();
        RecyclerView chips = b.findViewById(R.id.recycler_kaoyan);
        click(b.findViewById(R.id.iv_add_kaoyan));
        // Selecting an option and then cancelling adds no chip, so next still asks for a project
        // and starts nothing.
        click(item(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), 0).findViewById(R.id.ll_root));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        click(b.findViewById(R.id.tv_next));
        assertEquals("请添加项目！", toast());
        assertNull(shadowOf(b).getNextStartedActivity());

        click(b.findViewById(R.id.iv_add_kaoyan));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // Confirming one option adds one chip. The confirm row here is at position 2.
        click(item(options, 0).findViewById(R.id.ll_root));
        click(item(options, 2).findViewById(R.id.tv_confirm));
        click(b.findViewById(R.id.iv_add_kaoyan));
        // Selecting a second option and cancelling keeps the one confirmed chip. Next then passes
        // only that name under "list".
        click(item(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), 1).findViewById(R.id.ll_root));
        assertEquals(1, chips.getAdapter().getItemCount());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        click(b.findViewById(R.id.tv_next));
        assertEquals(Arrays.asList("考研全程班"), shadowOf(b).getNextStartedActivity().getStringArrayListExtra("list"));

        // Two confirmed chips are one project entry of the category.
        click(b.findViewById(R.id.iv_add_kaoyan));
        options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        click(item(options, 1).findViewById(R.id.ll_root));
        click(item(options, 2).findViewById(R.id.tv_confirm));
        click(b.findViewById(R.id.tv_next));
        assertEquals(1, student().getProjectDet().size());
        assertEquals(2, student().getProjectDet().get(0).getStudent_group_name().size());
    }

    /**
     * Two files are picked into the grid, and the first cell's delete button removes the first
     * one.
     */
    @Test
    public void attachmentsSendOnlyWhatIsKept() throws Exception {
        StudentAActivity a = openStudent("wangfang", "102");
        click(a.findViewById(R.id.tv_next));
        StudentCActivity c = Robolectric.buildActivity(StudentCActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        AbsListView grid = c.findViewById(R.id.gv_photo);
        click(cell(grid, 0).findViewById(R.id.iv_photo));
        openPicker(popup().findViewById(R.id.tv_photo));
        pick(c, file("paid1.png"), file("paid2.png"));
        click(cell(grid, 0).findViewById(R.id.delete_photo));

        // The front card in this screen comes from a scan result delivered by hand, with an
        // IdCardFrontBean under "data".
        click(c.findViewById(R.id.ll_upload_idcard_z));
        click(popup().findViewById(R.id.tv_camera));
        ShadowActivity.IntentForResult scan = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        IdCardFrontBean card = new IdCardFrontBean();
        card.setPath(file("card.png").getPath());
        shadowOf(c).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("data", card));

        // Submitting shows a success toast and starts the next screen with id 102. Reopening shows
        // only the kept attachment and the scanned card.
        click(c.findViewById(R.id.tv_submit));
        assertEquals("编辑成功", toast());
        assertEquals("102", shadowOf(c).getNextStartedActivity().getStringExtra("id"));
        a = openStudent("wangfang", "102");
        assertEquals(1, student().getPayment_document().size());
        assertTrue(student().getPayment_document().get(0).endsWith("paid2.png"));
        assertTrue(student().getFront_idcard_photo().get(0).endsWith("card.png"));

        // Deleting the last remaining attachment and submitting again leaves the payment document
        // list empty, not unchanged.
        click(a.findViewById(R.id.tv_next));
        c = Robolectric.buildActivity(StudentCActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        click(cell(c.findViewById(R.id.gv_photo), 0).findViewById(R.id.delete_photo));
        click(c.findViewById(R.id.tv_submit));
        openStudent("wangfang", "102");
        assertTrue(student().getPayment_document().isEmpty());
    }

    @Test
    public void withoutTheStudentsDataAttachmentsSubmitNothing() throws Exception {
        // The cached record is cleared to test the screen without it. finally puts it back so
        // later tests still find the record.
        signIn("wangfang");
        StudentInFoBean kept = AppOA.studentInFoBean;
        AppOA.studentInFoBean = null;
        try {
            StudentCActivity c = Robolectric.buildActivity(StudentCActivity.class, new Intent().putExtra("id", "102")).setup().get();
            click(c.findViewById(R.id.ll_upload_idcard_z));
            click(popup().findViewById(R.id.tv_camera));
            IdCardFrontBean card = new IdCardFrontBean();
            card.setPath(file("card.png").getPath());
            // The scan intent is taken with getNextStartedActivity here, and receiveResult is
            // given that intent.
            shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", card));
            click(c.findViewById(R.id.tv_submit));
            // With no record, submit starts no activity.
            assertNull(shadowOf(c).getNextStartedActivity());
        } finally {
            AppOA.studentInFoBean = kept;
        }
    }

    @Test
    public void agreementNeedsEveryFieldThenIsSigned() {
        signIn("wangfang");
        // The agreement screen lists one editable field per row in its recycler.
        StudentJActivity j = Robolectric.buildActivity(StudentJActivity.class, new Intent().putExtra("id", "101")).setup().get();
        idle();
        RecyclerView fields = j.findViewById(R.id.recycler);
        ((EditText) item(fields, 0).findViewById(R.id.et_content)).setText("赵磊");
        // With only the first field filled, next names the missing second field in a toast and
        // does not move on.
        click(j.findViewById(R.id.tv_next));
        assertEquals("请填写报读专业", toast());
        ((EditText) item(fields, 1).findViewById(R.id.et_content)).setText("会计学");
        click(j.findViewById(R.id.tv_next));

        // With every field filled, the signing screen opens. Its second field line reads as label,
        // full-width colon, then value.
        Intent toSign = shadowOf(j).getNextStartedActivity();
        StudentKActivity k = Robolectric.buildActivity(StudentKActivity.class, toSign).setup().get();
        idle();
        assertEquals("报读专业：会计学", ((TextView) ((ViewGroup) k.findViewById(R.id.ll_fields)).getChildAt(1)).getText().toString());
        // Submitting before a signature position is chosen is refused with a toast.
        click(k.findViewById(R.id.tv_submit));
        assertEquals("请点击协议页选择签名位置", toast());
        View page = ((ViewGroup) k.findViewById(R.id.ll_pages)).getChildAt(0);
        // A down and an up at the middle, a quarter of the way from the top of the first page,
        // select page 1 as the signature position.
        touch(page, MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() / 4f);
        touch(page, MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() / 4f);
        assertEquals("签名位置：第1页", text(k, R.id.tv_pos));
        View pad = k.findViewById(R.id.sign_view);
        // A down and a move on the pad draw a stroke, which submit needs along with the position.
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pad, MotionEvent.ACTION_MOVE, 80, 40);
        click(k.findViewById(R.id.tv_submit));
        assertEquals("签署成功", toast());
        assertTrue(k.isFinishing());
        // The server log is looked up by the intent's int "id" extra. It must hold the signature
        // image, page "1" as the position, and the second field's typed value.
        JsonObject log = server.store().find("out_box_logs", "id", "" + toSign.getIntExtra("id", 0));
        assertTrue(log.has("sign_img"));
        assertEquals("1", log.getAsJsonObject("signPos").get("page").getAsString());
        assertEquals("会计学", log.getAsJsonArray("fieldInfo").get(1).getAsJsonObject().get("putValue").getAsString());
    }

    @Test
    public void withoutAgreementsNextDoesNothing() {
        // Removes student 103's first agreement category from the server store so the screen loads
        // no agreements. finally appends it back.
        JsonArray category = server.store().find("students", "student_id", "103").getAsJsonArray("category");
        JsonElement only = category.remove(0);
        try {
            signIn("liuyang");
            StudentJActivity j = Robolectric.buildActivity(StudentJActivity.class, new Intent().putExtra("id", "103")).setup().get();
            idle();
            click(j.findViewById(R.id.tv_next));
            assertNull(shadowOf(j).getNextStartedActivity());
        } finally {
            category.add(only);
        }
    }

    @Test
    public void paperAgreementUploadsItsPhoto() throws Exception {
        signIn("wangfang");
        StudentJActivity j = Robolectric.buildActivity(StudentJActivity.class, new Intent().putExtra("id", "102")).setup().get();
        idle();
        click(j.findViewById(R.id.ll_up_paper));
        openPicker(popup().findViewById(R.id.tv_photo));
        pick(j, file("paper.png"));
        idle();
        assertEquals("纸质协议上传成功", toast());
        // The upload is checked by asking the service directly, blocking for the first response.
        // The first document's first file must be the picked one.
        StudentAgreementBean doc = RetrofitClient.getService().getStudDocum(fields("student_id", "102")).blockingFirst().getData().get(0);
        assertTrue(doc.getDocumentFile().get(0).endsWith("paper.png"));
    }

    @Test
    public void eachPaperPageKeepsItsOwnUpload() throws Exception {
        // Turns the model for one category into a paper agreement (type 1) with another model's
        // documentFile. It also adds that category to student 102, so the screen shows two
        // agreement fragments.
        JsonObject model = server.store().find("agreement_models", "catName", "考研");
        JsonObject original = model.deepCopy();
        JsonArray category = server.store().find("students", "student_id", "102").getAsJsonArray("category");
        model.addProperty("type", 1);
        model.add("documentFile", server.store().find("agreement_models", "catName", "资格证").get("documentFile"));
        category.add("考研");
        try {
            signIn("wangfang");
            StudentJActivity j = Robolectric.buildActivity(StudentJActivity.class, new Intent().putExtra("id", "102")).setup().get();
            idle();
            // Fragments at index 0 and 1 are the two agreement pages, in the order the screen
            // added them.
            StudentAgreeFragment first = (StudentAgreeFragment) j.getSupportFragmentManager().getFragments().get(0);
            StudentAgreeFragment second = (StudentAgreeFragment) j.getSupportFragmentManager().getFragments().get(1);
            click(first.getView().findViewById(R.id.ll_up_paper));
            openPicker(popup().findViewById(R.id.tv_photo));
            pick(j, file("paper.png"));
            ((ViewPager) j.findViewById(R.id.view_pager)).setCurrentItem(1);
            click(second.getView().findViewById(R.id.ll_up_paper));
            openPicker(popup().findViewById(R.id.tv_photo));
            pick(j, file("paper2.png"));
            idle();
            assertEquals(Arrays.asList(new File(app().getCacheDir(), "paper.png").getPath()), first.getData().getDocumentFile());
        } finally {
            // Undoes the test's changes: drops the appended category, then copies every original
            // key and value back onto the shared model object.
            category.remove(category.size() - 1);
            original.entrySet().forEach(e -> model.add(e.getKey(), e.getValue()));
        }
    }
}
