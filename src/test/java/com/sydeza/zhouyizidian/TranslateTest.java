/*
 * Tests the translate tab, SplitWordsActivity, WordMeanActivity, and text selection in
 * GuaDetailActivity. Selection is tested both through the system action mode callback and through
 * a selection helper of the activity's own. Splitting finishes off the main thread, so split
 * builds the activity and waits until its loading view is GONE before words reads the adapter. gua
 * opens the 乾 detail directly by an intent with file, name, icon and isHistory extras. next checks
 * that the last started intent targets the expected class and carries the expected text as words.
 * The helper test switches Build.BRAND and uses native graphics so that layout positions and
 * handle sizes are real.
 */
package com.sydeza.zhouyizidian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydeza.zhouyizidian.model.WordModel;
import com.sydeza.zhouyizidian.ui.gua.GuaDetailActivity;
import com.sydeza.zhouyizidian.ui.translate.SplitWordsActivity;
import com.sydeza.zhouyizidian.ui.translate.WordMeanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The 翻译 tab, splitting into words, word meaning, and selecting text in a gua. */
public class TranslateTest extends AppTestBase {
    @Test
    public void translateTabListsWordsAndShowsMeaning() throws Exception {
        acceptedAndQuiet();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = main.findViewById(R.id.words);
        // With the box empty, the click shows a toast and starts nothing.
        button.performClick();
        assertEquals("请输入要翻译的文字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        ((EditText) main.findViewById(R.id.text)).setText("乾坤");
        button.performClick();
        // The box text is passed on unchanged as the words extra.
        SplitWordsActivity split = split(next(main, SplitWordsActivity.class, "乾坤"));
        assertEquals(Arrays.asList("乾坤"), words(split));
        ListView list = split.findViewById(R.id.wordList);
        // populateItems lays the rows out so getChildAt returns a view.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("乾坤", text(row, R.id.word));
        list.performItemClick(row, 0, 0);
        Intent i = shadowOf(split).getNextStartedActivity();
        assertEquals(WordMeanActivity.class.getName(), i.getComponent().getClassName());
        WordMeanActivity mean = Robolectric.buildActivity(WordMeanActivity.class, i).setup().get();
        // The word becomes the title; pinyin and meaning come from the stored word.
        assertEquals("乾坤", mean.getTitle().toString());
        assertEquals("qiánkūn", text(mean.getWindow().getDecorView(), R.id.pinyin));
        assertEquals("天地，阴阳", text(mean.getWindow().getDecorView(), R.id.content));
    }

    @Test
    public void splitTakesLongestHeldWordAndSkipsUnknown() throws Exception {
        // Splitting is greedy: 乾坤 is taken whole before 乾, the unknown x is dropped, and the lone
        // 坤 is kept.
        assertEquals(Arrays.asList("乾坤", "坤"), words(split(words("乾坤x坤"))));
        // ab is skipped, and each remaining run splits into known words.
        assertEquals(Arrays.asList("乾", "君子", "无咎", "元亨", "利贞"), words(split(words("乾君子无咎ab元亨利贞"))));
        // Text with no known word gives an empty list.
        assertEquals(Arrays.asList(), words(split(words("xyz!"))));
    }

    @Test
    public void systemMenuCopiesAndSplitsSelection() throws Exception {
        GuaDetailActivity gua = gua();
        TextView tv = gua.findViewById(R.id.ben_content);
        ActionMode.Callback cb = tv.getCustomSelectionActionModeCallback();
        ActionMode mode = tv.startActionMode(cb, ActionMode.TYPE_FLOATING);
        Menu menu = mode.getMenu();
        // Prepare runs on a menu that already holds a foreign item and must leave exactly two
        // items, which include the copy and splitWord items used below.
        menu.add("system");
        cb.onPrepareActionMode(mode, menu);
        assertEquals(2, menu.size());
        // A collapsed selection at 4 holds no text, so splitWord starts nothing.
        Selection.setSelection((Spannable) tv.getText(), 4);
        cb.onActionItemClicked(mode, menu.findItem(R.id.splitWord));
        assertNull(shadowOf(gua).getNextStartedActivity());
        String sel = tv.getText().subSequence(2, 6).toString();
        // Selecting 2 to 6 gives the four characters that copy and splitWord must both use.
        Selection.setSelection((Spannable) tv.getText(), 2, 6);
        cb.onActionItemClicked(mode, menu.findItem(R.id.copy));
        assertEquals(sel, clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        cb.onActionItemClicked(mode, menu.findItem(R.id.splitWord));
        next(gua, SplitWordsActivity.class, sel);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void xiaomiHelperSelectsDragsCopiesAndSplits() throws Exception {
        String brand = Build.BRAND;
        // Changing the brand makes the activity use its selectableTextHelper; finally restores the
        // real value for other tests.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        try {
            GuaDetailActivity gua = gua();
            TextView tv = gua.findViewById(R.id.ben_content);
            String all = tv.getText().toString();
            // Presses 0.8 of the way into character 3 and holds past the long-press timeout.
            touch(tv, tv, MotionEvent.ACTION_DOWN, 3.8f, 0);
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
            // The long press marks the single character under the finger with a light gray
            // background span and shows the popup.
            assertMarked(tv, 3, 4, gua.getColor(R.color.light_gray_air));
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(window.isShowing());
            // The end handle is read from the helper's private field; its width is 12 dp in
            // pixels.
            View end = ReflectionHelpers.getField(ReflectionHelpers.getField(gua, "selectableTextHelper"), "endHandle");
            int size = Math.round(12 * gua.getResources().getDisplayMetrics().density);
            assertEquals(size, end.getWidth());
            // Dragging the end handle to 8.1 and releasing widens the mark to 3..8; dy of one
            // handle size puts the touch below the line, where the handle sits.
            touch(tv, end, MotionEvent.ACTION_MOVE, 8.1f, size);
            touch(tv, end, MotionEvent.ACTION_UP, 8.1f, size);
            assertMarked(tv, 3, 8, gua.getColor(R.color.light_gray_air));
            // Copy puts the marked text on the clipboard, hides the popup and removes the mark.
            window.getContentView().findViewById(R.id.tv_copy).performClick();
            assertEquals(all.substring(3, 8), clip());
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
            assertFalse(window.isShowing());
            assertEquals(0, ((Spannable) tv.getText()).getSpans(0, all.length(), BackgroundColorSpan.class).length);
            // A long click reopens the popup; select all marks the whole text, and splitWord
            // passes all of it on.
            tv.performLongClick();
            window.getContentView().findViewById(R.id.tv_select_all).performClick();
            assertMarked(tv, 0, all.length(), gua.getColor(R.color.light_gray_air));
            window.getContentView().findViewById(R.id.splitWord).performClick();
            next(gua, SplitWordsActivity.class, all);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }

    /** A touch on view at pos (character index + fraction of its width) in tv, dy below the line's middle; screen coordinates for handles. */
    private static void touch(TextView tv, View view, int action, float pos, int dy) {
        Layout l = tv.getLayout();
        int offset = (int) pos, line = l.getLineForOffset(offset);
        int[] at = new int[2];
        // Handles sit in the popup window, so their touches use screen coordinates; touches on tv
        // itself keep the origin at 0,0.
        if (view != tv) tv.getLocationOnScreen(at);
        // x is the left edge of the offset character plus that fraction of its width, e.g. pos 3.8
        // lands 80% across character 3, with padding and the origin added.
        float x0 = l.getPrimaryHorizontal(offset), x = at[0] + tv.getTotalPaddingLeft() + x0 + (pos - offset) * (l.getPrimaryHorizontal(offset + 1) - x0);
        // y is the middle of the line plus dy.
        float y = at[1] + tv.getTotalPaddingTop() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f + dy;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void assertMarked(TextView tv, int start, int end, int color) {
        Spannable s = (Spannable) tv.getText();
        BackgroundColorSpan[] spans = s.getSpans(0, s.length(), BackgroundColorSpan.class);
        // Exactly one background span is allowed, so a stale mark left behind fails the check.
        assertEquals(1, spans.length);
        assertEquals(color, spans[0].getBackgroundColor());
        // Start and end are joined into one string so that a failure shows both.
        assertEquals(start + ".." + end, s.getSpanStart(spans[0]) + ".." + s.getSpanEnd(spans[0]));
    }

    private static GuaDetailActivity gua() {
        acceptedAndQuiet();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GuaDetailActivity.class).putExtra("file", "1_qian.json")
                .putExtra("name", "乾").putExtra("icon", "gua_1_qian").putExtra("isHistory", false);
        return Robolectric.buildActivity(GuaDetailActivity.class, i).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the text of the first item in the primary clip.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Intent next(Activity from, Class<?> to, String words) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), i.getComponent().getClassName());
        assertEquals(words, i.getStringExtra("words"));
        return i;
    }

    private static Intent words(String text) {
        return new Intent(RuntimeEnvironment.getApplication(), SplitWordsActivity.class).putExtra("words", text);
    }

    private static SplitWordsActivity split(Intent i) throws InterruptedException {
        SplitWordsActivity a = Robolectric.buildActivity(SplitWordsActivity.class, i).setup().get();
        View loading = a.findViewById(R.id.loading);
        // waitFor idles the looper until the loading view is hidden, for at most 10 s.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        return a;
    }

    private static List<String> words(SplitWordsActivity a) {
        ListView list = a.findViewById(R.id.wordList);
        List<String> out = new ArrayList<>();
        // Reads the words from the adapter rather than from row views, so no layout is needed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((WordModel) list.getAdapter().getItem(i)).getWord());
        return out;
    }
}
