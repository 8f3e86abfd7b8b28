/*
 * Runs the app's standalone rules under Robolectric, without signing in: contact sorting and
 * section lookup, pinyin search, keyword highlighting, relative time labels, decryption of the
 * backend's QR payload and the day marks a calendar painter draws. The pinyin factories hand back
 * their results through a main-looper Handler, and awaitMessage waits for them. Drawing is checked
 * through CircleCanvas, which records circle colours instead of pixels.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.google.android.gms.common.util.Base64Utils;
import com.google.gson.Gson;
import com.necer.calendar.Miui10Calendar;
import com.necer.painter.TicketPainter;
import com.torsanor.oa.adapter.ContactsSortAdapter;
import com.torsanor.oa.bean.FollowListBean;
import com.torsanor.oa.bean.OnDayBlockBean;
import com.torsanor.oa.bean.contractlist.CNPinyin;
import com.torsanor.oa.bean.contractlist.CNPinyinFactory;
import com.torsanor.oa.bean.contractlist.CNPinyinIndex;
import com.torsanor.oa.bean.contractlist.CNPinyinIndexFactory;
import com.torsanor.oa.bean.contractlist.CharacterParser;
import com.torsanor.oa.bean.contractlist.PinyinComparator;
import com.torsanor.oa.jiguang.im.ImDateUtil;
import com.torsanor.oa.util.KeyWordUtil;
import com.torsanor.oa.util.RSAUtils;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;

/** The rules the screens rest on: pinyin, highlighting, time labels, QR decryption, calendar marks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds a bean with only the name and the sort letters set, the two values these tests rely
     * on.
     */
    private static FollowListBean contact(String name, String letters) {
        FollowListBean bean = new FollowListBean();
        bean.setUser_name(name);
        bean.setSortLetters(letters);
        return bean;
    }

    /** Delivers what a factory sends to a main-looper handler. */
    private static Object awaitMessage(java.util.function.Consumer<Handler> start) throws Exception {
        // A one-element array lets the anonymous handler store a result that the enclosing method
        // can read.
        Object[] result = new Object[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result[0] = msg.obj;
            }
        };
        start.accept(handler);
        // Polls up to 500 times with a 10 ms sleep, about five seconds, idling the main looper
        // each time so a posted message gets handled; it returns null if nothing arrives in that
        // time or if the message object is itself null.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void contactsSortByPinyinWithFrequentFirstAndOthersLast() {
        CharacterParser parser = CharacterParser.getInstance();
        // getSelling gives lower-case pinyin without tones or spaces.
        assertEquals("zhangwei", parser.getSelling("张伟"));
        List<FollowListBean> list = new ArrayList<>(Arrays.asList(
                contact("王芳", "W"), contact("1号", "#"), contact("李娜", "L"),
                contact("刘洋", "L"), contact("陈静", "*"), contact("张伟", "Z")));
        // The comparator puts the '*' entry first, then the letters in order, and the '#' entry
        // last; the two L names are ordered by their pinyin.
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (FollowListBean bean : list) names.add(bean.getUser_name());
        assertEquals(Arrays.asList("陈静", "李娜", "刘洋", "王芳", "张伟", "1号"), names);

        // getPositionForSection returns the first index whose letter matches: after sorting, 'L'
        // is at 1 and '#' at 5, and a letter no contact has gives -1.
        ContactsSortAdapter adapter = new ContactsSortAdapter(RuntimeEnvironment.getApplication(), list, null);
        assertEquals(1, adapter.getPositionForSection('L'));
        assertEquals(5, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('B'));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchMatchesPinyinInitialsAndCharacters() throws Exception {
        List<FollowListBean> list = Arrays.asList(contact("张三丰", "Z"), contact("李四", "L"));
        // The pinyin list arrives through the handler, so it is awaited before any search runs.
        List<CNPinyin<FollowListBean>> pinyins = (List<CNPinyin<FollowListBean>>)
                awaitMessage(h -> CNPinyinFactory.createCNPinyinList(list, 0, h));

        // Initials, full pinyin, mixed case and the characters themselves all find the same
        // contact; startText 0 to endText 2 marks the first two characters of the three-character
        // name as the match.
        for (String key : new String[]{"zs", "zhangsan", "ZhangS", "张三"}) {
            List<CNPinyinIndex<FollowListBean>> found = (List<CNPinyinIndex<FollowListBean>>)
                    awaitMessage(h -> CNPinyinIndexFactory.indexList(pinyins, key, 1, h));
            assertEquals(key, 1, found.size());
            assertEquals("张三丰", found.get(0).cnPinyin.data.getUser_name());
            assertEquals(0, found.get(0).startText);
            assertEquals(2, found.get(0).endText);
        }
        // A key matching neither contact yields an empty list rather than null, so the wait ends
        // as soon as the message arrives.
        List<?> none = (List<?>) awaitMessage(h -> CNPinyinIndexFactory.indexList(pinyins, "wang", 1, h));
        assertTrue(none.isEmpty());
    }

    @Test
    public void keywordIsHighlightedWhereverItStands() {
        // Matching ignores case: in the text, Ab covers 0 to 2 and ab covers 4 to 6, so two spans
        // are expected, while a key absent from the text leaves none.
        SpannableString text = KeyWordUtil.matcherSearchTitle(Color.RED, "Ab张三ab", "ab");
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
        assertEquals(4, text.getSpanStart(spans[1]));
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(0, KeyWordUtil.matcherSearchTitle(Color.RED, "张三", "李")
                .getSpans(0, 2, ForegroundColorSpan.class).length);
    }

    @Test
    public void timeLabelsSayTodayYesterdayOrTheDate() {
        // The expected label is built from the same instant with the HH:mm pattern: today's label
        // is the bare time, yesterday's adds the prefix, and 400 days back is far enough to
        // include the year marker.
        long now = System.currentTimeMillis();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(now);
        assertEquals(hm, ImDateUtil.getTimestampString(now));
        assertEquals("昨天 " + hm, ImDateUtil.getTimestampString(now - 24 * 3600_000L));
        assertTrue(ImDateUtil.getTimestampString(now - 400L * 24 * 3600_000L).contains("年"));
        // Times four minutes apart count as close and six minutes apart do not, so the cut-off
        // lies between the two.
        assertTrue(ImDateUtil.isCloseEnough(now, now + 4 * 60_000));
        assertFalse(ImDateUtil.isCloseEnough(now, now + 6 * 60_000));
    }

    @Test
    public void theAppDecryptsTheBackendsStudentQrCode() throws Exception {
        // The payload is Base64 text. It is decoded to bytes, decrypted with the key read from the
        // app's private_key.pem asset, and must equal the JSON object carrying the student id
        // passed in.
        String payload = BackendServer.qrPayload("101");
        byte[] plain = RSAUtils.decryptData(Base64Utils.decode(payload),
                RSAUtils.loadPrivateKey(RuntimeEnvironment.getApplication().getAssets().open("private_key.pem")));
        assertEquals("{\"data\":{\"student_id\":\"101\"}}", new String(plain, StandardCharsets.UTF_8));
    }

    /** Records the colours of the circles a painter draws. */
    static class CircleCanvas extends Canvas {
        /**
         * Colours of each drawCircle call in order; the canvas has no bitmap and nothing is drawn,
         * and the test clears the list between draws.
         */
        final List<Integer> circles = new ArrayList<>();

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles.add(paint.getColor());
        }
    }

    @Test
    public void calendarMarksEachDayByItsPunchFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TicketPainter painter = new TicketPainter(activity, new Miui10Calendar(activity));
        // Three consecutive days: the first gets flag 1, the second flag 2, and the third has no
        // entry in the map.
        LocalDate normal = new LocalDate(2026, 11, 2), late = normal.plusDays(1), none = normal.plusDays(2);
        Map<LocalDate, OnDayBlockBean.ChooseMonthInfoBean> month = new HashMap<>();
        Gson gson = new Gson();
        month.put(normal, gson.fromJson("{\"date\":\"2\",\"flag\":1}", OnDayBlockBean.ChooseMonthInfoBean.class));
        month.put(late, gson.fromJson("{\"date\":\"3\",\"flag\":2}", OnDayBlockBean.ChooseMonthInfoBean.class));
        // The painter looks up each day's entry in this map; the day missing from it stands for a
        // day with no record.
        painter.setPriceMap(month);
        RectF cell = new RectF(0, 0, 100, 100);
        int green = Color.parseColor("#14C7AE");

        CircleCanvas canvas = new CircleCanvas();
        // A flag-1 day yields one circle in the green colour and a flag-2 day one circle in the
        // second colour; the list is cleared between draws so each check sees only that call.
        painter.onDrawCurrentMonthOrWeek(canvas, cell, normal, Collections.emptyList());
        assertEquals(Collections.singletonList(green), canvas.circles);
        canvas.circles.clear();
        painter.onDrawCurrentMonthOrWeek(canvas, cell, late, Collections.emptyList());
        assertEquals(Collections.singletonList(Color.parseColor("#F82438")), canvas.circles);
        canvas.circles.clear();
        painter.onDrawCurrentMonthOrWeek(canvas, cell, none, Collections.emptyList());
        assertTrue(canvas.circles.isEmpty());
        // Passing the day in the selected list adds a white circle after the green one, so both
        // colours are recorded in that order.
        painter.onDrawCurrentMonthOrWeek(canvas, cell, normal, Collections.singletonList(normal));
        assertEquals(Arrays.asList(green, Color.WHITE), canvas.circles);
    }
}
