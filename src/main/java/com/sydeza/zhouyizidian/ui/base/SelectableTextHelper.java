package com.sydeza.zhouyizidian.ui.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydeza.zhouyizidian.R;
import com.sydeza.zhouyizidian.tools.ScreenHelper;
import com.sydeza.zhouyizidian.tools.Tool;

/**
 * Text selection in place of the system one: a long press selects the character under the finger,
 * two round handles drag the ends, and an operate window copies, selects all or splits.
 */
public class SelectableTextHelper
{
  private final TextView textView;
  private final Context context;
  private final BackgroundColorSpan span;
  private final int handleSize;
  private final int handleColor;
  private final Handle startHandle;
  private final Handle endHandle;
  private final PopupWindow operateWindow;
  private OnSelectListener listener;
  private int start;
  private int end;
  private int touchX;
  private int touchY;

  private SelectableTextHelper(Builder builder)
  {
    textView = builder.textView;
    context = textView.getContext();
    span = new BackgroundColorSpan(builder.selectedColor);
    handleSize = ScreenHelper.dp2px(context, builder.cursorHandleSizeInDp);
    handleColor = builder.cursorHandleColor;
    startHandle = new Handle(true);
    endHandle = new Handle(false);

    View view = LayoutInflater.from(context).inflate(R.layout.layout_operate_windows, null);
    operateWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    view.findViewById(R.id.tv_copy).setOnClickListener(v ->
    {
      String text = getSelectedText();
      ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboardManager.setPrimaryClip(ClipData.newPlainText("label", text));
      Tool.showText("复制成功", context);
      listener.onCopy(text);
      hide();
    });
    view.findViewById(R.id.tv_select_all).setOnClickListener(v -> selectText(0, textView.length()));
    view.findViewById(R.id.splitWord).setOnClickListener(v ->
    {
      String text = getSelectedText();
      hide();
      listener.onSplitWord(text);
    });

    // The system selection is replaced, so the view's own one is switched off first.
    textView.setTextIsSelectable(false);
    textView.setOnTouchListener((v, event) ->
    {
      touchX = (int) event.getX();
      touchY = (int) event.getY();
      return false;
    });
    textView.setOnLongClickListener(v ->
    {
      int offset = offsetAt(touchX, touchY);
      // The nearest boundary may lie after the touched character.
      if(offset >= textView.length() || offset > 0 && textView.getLayout().getPrimaryHorizontal(offset) > touchX - textView.getTotalPaddingLeft())
      {
        offset--;
      }
      if(offset >= 0)
      {
        selectText(offset, offset + 1);
      }
      return true;
    });
    textView.setOnClickListener(v -> hide());
  }

  public void setSelectListener(OnSelectListener listener)
  {
    this.listener = listener;
  }

  /**
   * Highlights start..end, shows the handles and the operate window, and reports the selection.
   */
  public void selectText(int start, int end)
  {
    this.start = start;
    this.end = end;
    mark();
    place(operateWindow, start, 0, true);
    listener.onTextSelected(getSelectedText());
  }

  /**
   * Clears the selection and closes the windows.
   */
  public void hide()
  {
    spannable().removeSpan(span);
    startHandle.window.dismiss();
    endHandle.window.dismiss();
    operateWindow.dismiss();
  }

  public String getSelectedText()
  {
    return textView.getText().subSequence(start, end).toString();
  }

  private void mark()
  {
    spannable().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    place(startHandle.window, start, -handleSize / 2, false);
    place(endHandle.window, end, -handleSize / 2, false);
  }

  /**
   * The view's text as a Spannable, re-set as one when the text was replaced by plain text.
   */
  private Spannable spannable()
  {
    if(!(textView.getText() instanceof Spannable))
    {
      textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
    }
    return (Spannable) textView.getText();
  }

  /**
   * Offset of the character boundary nearest to a point in the view.
   */
  private int offsetAt(int x, int y)
  {
    Layout layout = textView.getLayout();
    int line = layout.getLineForVertical(y - textView.getTotalPaddingTop());
    return layout.getOffsetForHorizontal(line, x - textView.getTotalPaddingLeft());
  }

  /**
   * Shows the window at the offset: below its line, or above it when top is set.
   */
  private void place(PopupWindow window, int offset, int dx, boolean top)
  {
    Layout layout = textView.getLayout();
    int line = layout.getLineForOffset(offset);
    int[] location = new int[2];
    textView.getLocationInWindow(location);
    int x = location[0] + textView.getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(offset) + dx;
    int y = location[1] + textView.getTotalPaddingTop() + layout.getLineBottom(line);
    if(top)
    {
      window.getContentView().measure(0, 0);
      y = location[1] + textView.getTotalPaddingTop() + layout.getLineTop(line) - window.getContentView().getMeasuredHeight();
    }
    if(window.isShowing())
    {
      window.update(x, y, -1, -1);
    }
    else
    {
      window.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
    }
  }

  /**
   * A round cursor handle in its own window; dragging it moves its end of the selection.
   */
  private class Handle extends View
  {
    private final boolean isStart;
    private final PopupWindow window;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Handle(boolean isStart)
    {
      super(context);
      this.isStart = isStart;
      paint.setColor(handleColor);
      window = new PopupWindow(this, handleSize, handleSize);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
      canvas.drawCircle(handleSize / 2f, handleSize / 2f, handleSize / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
      if(event.getAction() == MotionEvent.ACTION_MOVE)
      {
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        // The finger is on the handle, below the line it marks.
        int offset = offsetAt((int) event.getRawX() - location[0], (int) event.getRawY() - location[1] - handleSize);
        if(isStart)
        {
          start = Math.min(offset, end - 1);
        }
        else
        {
          end = Math.max(offset, start + 1);
        }
        mark();
      }
      else if(event.getAction() == MotionEvent.ACTION_UP)
      {
        selectText(start, end);
      }
      else
      {
        operateWindow.dismiss();
      }
      return true;
    }
  }

  public static class Builder
  {
    private final TextView textView;
    private int selectedColor;
    private int cursorHandleColor;
    private float cursorHandleSizeInDp;

    public Builder(TextView textView)
    {
      this.textView = textView;
    }

    public Builder setSelectedColor(int color)
    {
      selectedColor = color;
      return this;
    }

    public Builder setCursorHandleColor(int color)
    {
      cursorHandleColor = color;
      return this;
    }

    public Builder setCursorHandleSizeInDp(float size)
    {
      cursorHandleSizeInDp = size;
      return this;
    }

    public SelectableTextHelper build()
    {
      return new SelectableTextHelper(this);
    }
  }
}
