/*
 * Gives fragments a Handler, created in onCreate on the thread that runs it, which turns refresh,
 * row-update and request-failed messages into overridable hooks. Also provides helpers that show a
 * message through the host BaseActivity and hide the keyboard. updateGridRow only posts a message,
 * so other threads can request a row refresh. onFragmentShow registers the fragment with
 * Dispatcher as the current view.
 */
package com.sydeza.zhouyizidian.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.sydeza.zhouyizidian.tools.Dispatcher;

public class BaseFragment extends Fragment
{
  /**
   * The three what codes, 257 to 259, that the handler dispatches; any other code goes to the
   * default Handler.
   */
  private final int msgRefresh = 257;
  private final int msgUpdateListRow = 258;
  private final int msgRequestFailed = 259;

  /**
   * Null until onCreate runs, so updateGridRow must not be called before that.
   */
  private Handler handler;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    handler = new Handler()
    {
      @Override
      public void handleMessage(Message msg)
      {
        Bundle bundle = msg.getData();

        if(msg.what == msgRefresh)
        {
          onRefresh();
        }
        else if(msg.what == msgRequestFailed)
        {
          // The failing request's id arrives under the "tag" key of the message bundle.
          onRequestFailed(bundle.getInt("tag"));
        }
        else if(msg.what == msgUpdateListRow)
        {
          onUpdateRow(bundle.getInt("position"));
        }
        else
          super.handleMessage(msg);
      }
    };
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  protected void onRefresh()
  {

  }

  public void showMessage(String msg)
  {
    // Requires the host activity to be a BaseActivity, or the cast fails.
    BaseActivity activity = (BaseActivity) getActivity();
    activity.setMessage(msg);
  }

  protected void onRequestFailed(int sessionID)
  {

  }

  public void onUpdateRow(int position)
  {

  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  public void onFragmentShow()
  {
    //主界面当前view
    Dispatcher.getInstance().setBaseFragment(this);
  }

  public void onFragmentHide()
  {

  }

  /**
   * Packs the position under "position" and posts msgUpdateListRow; onUpdateRow then runs on the
   * handler's thread.
   */
  public void updateGridRow(int position)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);

    Message m = Message.obtain();
    m.setData(bundle);
    m.what = msgUpdateListRow;
    handler.sendMessage(m);
  }

  public void hideKeyboard(View v)
  {
    // Requires the fragment to be attached, since it gets the input service from getActivity().
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if(imm != null)
    {
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
      v.clearFocus();
    }
  }
}
