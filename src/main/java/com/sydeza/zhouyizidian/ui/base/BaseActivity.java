/*
 * Locks every screen to portrait, registers the activity with Dispatcher, and on resume drives the
 * app's periodic background work. onResume sends the user to InitActivity until the
 * service-agreement flag is set. When the app returns from the background it does two things: at
 * most once per 10 minutes it checks the version, uploads ad info, applies any ad manifest update
 * and downloads queued ad files; it then checks for a client update and shows AdActivity at most
 * once per 15 minutes. Network calls run on new threads, and their echo handlers write results
 * into PublicData and DBManager, where response code 1000 means success. The isCounted flag keeps
 * the resume/pause calls to Dispatcher's foreground count paired.
 */
package com.sydeza.zhouyizidian.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sydeza.zhouyizidian.R;
import com.sydeza.zhouyizidian.data.PublicData;
import com.sydeza.zhouyizidian.database.DBManager;
import com.sydeza.zhouyizidian.json.DownloadFileEcho;
import com.sydeza.zhouyizidian.json.DownloadFileReq;
import com.sydeza.zhouyizidian.json.GetAdManifestEcho;
import com.sydeza.zhouyizidian.json.GetAdManifestReq;
import com.sydeza.zhouyizidian.json.GetVersionEcho;
import com.sydeza.zhouyizidian.json.NormalEcho;
import com.sydeza.zhouyizidian.json.RegisterReq;
import com.sydeza.zhouyizidian.json.UploadAdInfoReq;
import com.sydeza.zhouyizidian.json.model.AdInfoModel;
import com.sydeza.zhouyizidian.json.model.DelAdListModel;
import com.sydeza.zhouyizidian.model.AdModel;
import com.sydeza.zhouyizidian.model.ConstDef;
import com.sydeza.zhouyizidian.model.UploadAdInfoModel;
import com.sydeza.zhouyizidian.tools.Dispatcher;
import com.sydeza.zhouyizidian.tools.FileHelper;
import com.sydeza.zhouyizidian.tools.HttpClient;
import com.sydeza.zhouyizidian.tools.Tool;
import com.sydeza.zhouyizidian.ui.ad.AdActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseActivity extends AppCompatActivity
{
  /**
   * Set to this in onCreate; onResume uses it to build the InitActivity intent.
   */
  private Context context;
  /**
   * One Jackson mapper that the worker threads below use to serialize requests and parse echoes.
   */
  protected ObjectMapper mapper = new ObjectMapper();
  /**
   * True only between a resume that called Dispatcher.addCount and the next pause, so each
   * decCount matches an earlier addCount.
   */
  private boolean isCounted = false;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    context = this;

    //竖屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    //保存
    Dispatcher.getInstance().setBaseActivity(this);

    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.air));
  }

  //设置状态栏字体颜色 true: light false: dark
  protected void setStatusBarFontColor(boolean b)
  {
    // true sets only LAYOUT_STABLE, which drops the light-status-bar flag so the icons are drawn
    // light; false sets only LIGHT_STATUS_BAR for dark icons. Each call replaces the whole flag
    // set.
    if(b)
    {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    else
    {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
  }

  protected void hideSoftKeyboard()
  {

  }

  protected void onBack()
  {

  }

  /**
   * Worker threads may call this; the row refresh is posted to the UI thread and runs in the
   * subclass's onUpdateRow.
   */
  public void updateRow(final int position)
  {
    this.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        onUpdateRow(position);
      }
    });
  }

  /**
   * Empty hook for subclasses; updateRow always calls it on the UI thread.
   */
  public void onUpdateRow(int position)
  {

  }

  /**
   * Empty hook; onResume calls it right before it shows the ad activity.
   */
  protected void onViewBecomeActive()
  {

  }

  //点击EditText外隐藏键盘
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Reacts only to ACTION_DOWN. It hides the keyboard and drops focus when a press falls outside
    // the focused EditText.
    if(event.getAction() == MotionEvent.ACTION_DOWN)
    {
      View v = getCurrentFocus();
      if(isShouldHideInput(v, event))
      {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null)
        {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
          v.clearFocus();
        }
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Returns true only when the focused view is an EditText and the touch is on or outside its
   * edges, because the comparisons are strict. Example: a 300x50 field at window (100,200) spans x
   * 100..400 and y 200..250, so a touch at x=400 counts as outside. A null or non-EditText focus
   * returns false, and the keyboard stays.
   */
  private boolean isShouldHideInput(View v, MotionEvent event)
  {
    if((v != null) && (v instanceof EditText))
    {
      int[] location = {0, 0};
      v.getLocationInWindow(location);
      int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
      return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
    }
    return false;
  }

  private void showMessage(String msg)
  {
    Tool.showText(msg, this);
  }

  private void showMessage(int id)
  {
    Tool.showText(id, this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The action-bar home button is consumed here and passed to onBack, which does nothing unless
    // a subclass overrides it.
    if(item.getItemId() == android.R.id.home)
    {
      onBack();//如果执行该方法需要重写

      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void showAd()
  {
    startActivity(new Intent(this, AdActivity.class));
    // Zero animations make the ad screen appear without a transition.
    overridePendingTransition(0, 0);
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // A missing or 0 flag both count as not agreed, so a fresh install is sent to InitActivity on
    // every resume.
    Long acceptService = PublicData.getInstance().getValue("acceptService");
    if(acceptService == null || acceptService == 0)//未同意服务协议
    {
      startActivity(new Intent(context, InitActivity.class));
    }
    else
    {
      // The timed work below runs only when Dispatcher reports the app came back from the
      // background, not on moves between screens.
      if(Dispatcher.getInstance().getIsBackground())
      {
        Long lastForegroundTime = PublicData.getInstance().getValue("lastForegroundTime");//上次真正前台时间
        Long now = Tool.getNowTime();//秒
        // Example: if the last stamp is 1000 s, a resume at 1599 s skips the checks and one at
        // 1600 s runs them. The new stamp is written before the checks start, so a resume inside
        // the next 600 s skips them even while requests are still in flight.
        if(lastForegroundTime == null || now - lastForegroundTime >= 600)//距离上次真正前台10分钟，执行后台操作
        {
          //更新时间
          PublicData.getInstance().addValue("lastForegroundTime", now);

          //检查版本、客户端升级、广告文件
          checkVersion();

          checkUploadAdInfo();

          //检查下载清单
          checkUpdateAd();

          //检查广告下载清单
          checkAdDownloadList();
        }

        //检查客户端更新
        checkClientUpdate();

        // 15*60 = 900 s. The ad time is stamped before showAd, so returning from AdActivity within
        // 900 s does not show another ad.
        long lastShowAdTime = Dispatcher.getInstance().getLastShowAdTime();//上次广告最近时间
        if(now - lastShowAdTime >= 15 * 60)//距离上次广告最近时间，大于等于15分钟
        {
          //主界面当前view
          onViewBecomeActive();

          //更新广告最近时间
          Dispatcher.getInstance().setLastShowAdTime(now);//秒
          showAd();
        }
      }

      // Only a resume that got past the service-agreement check is counted.
      Dispatcher.getInstance().addCount();
      isCounted = true;
    }
  }

  /**
   * Registers only while isRegistered is missing or 0; it is reached only through checkVersion, so
   * retries happen on the once-a-day version check.
   */
  private void checkRegister()
  {
    Long isRegistered = PublicData.getInstance().getValue("isRegistered");
    if(isRegistered == null || isRegistered == 0)
    {
      registerReq();
    }
  }

  /**
   * The request and token are built on the calling thread. Only the POST and the echo handling run
   * on the new thread.
   */
  private void registerReq()
  {
    final RegisterReq req = new RegisterReq();
    req.setUserId(PublicData.getInstance().getStringValue("uuid"));
    req.setAppType(PublicData.getInstance().getValue("appType").intValue());

    String token = Tool.buildToken();
    final Map<String, String> headers = new TreeMap<>();
    headers.put("token", token);

    Thread thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          String strContent = mapper.writeValueAsString(req);
          RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), strContent);
          String returnValue = HttpClient.doPost(PublicData.getInstance().getUrl() + "/uploadNewUser", requestBody, headers);
          onRegisterEcho(returnValue);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    thread.start();
  }

  /**
   * Only code 1000 sets isRegistered. A parse failure is swallowed, and the flag stays unset, so
   * registration is tried again on a later day.
   */
  private void onRegisterEcho(String returnValue)
  {
    try
    {
      NormalEcho resp = mapper.readValue(returnValue, NormalEcho.class);
      if(resp.getCode() == 1000)
      {
        PublicData.getInstance().addValue("isRegistered", 1L);
      }
    }
    catch(Exception e)
    {

    }
  }

  //检查广告下载清单
  private void checkAdDownloadList()
  {
    // isDownloadAd marks a running download chain, so a second call does nothing until the chain
    // resets the flag.
    if(!PublicData.getInstance().isDownloadAd())
    {
      //标记正在下载广告文件
      PublicData.getInstance().setDownloadAd(true);

      //取下载文件
      String fileName = PublicData.getInstance().getAdDownloadFile();
      if(fileName != null)
      {
        downloadAdFile(fileName);
      }
      else
      {
        PublicData.getInstance().setDownloadAd(false);
      }
    }
  }

  /**
   * Starts the download chain on one new thread. Each later file is fetched from the same thread
   * through downloadAdFileWithoutThread.
   */
  private void downloadAdFile(final String fileName)
  {
    String token = Tool.buildToken();
    final Map<String, String> headers = new TreeMap<>();
    headers.put("token", token);

    Thread thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          DownloadFileReq req = new DownloadFileReq();
          req.setFileName(fileName);
          String strContent = mapper.writeValueAsString(req);
          RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), strContent);
          String returnValue = HttpClient.doPost(PublicData.getInstance().getUrl() + "/downloadFile", requestBody, headers);
          onDownloadAdFileEcho(returnValue);
        }
        catch(Exception e)
        {
          PublicData.getInstance().setDownloadAd(false);
          e.printStackTrace();
        }
      }
    });
    thread.start();
  }

  /**
   * Same request as downloadAdFile but synchronous. onDownloadAdFileEcho calls it while already on
   * the worker thread, so the queue is fetched one file after another, one call deeper per file.
   */
  private void downloadAdFileWithoutThread(final String fileName)
  {
    String token = Tool.buildToken();
    final Map<String, String> headers = new TreeMap<>();
    headers.put("token", token);

    try
    {
      DownloadFileReq req = new DownloadFileReq();
      req.setFileName(fileName);
      String strContent = mapper.writeValueAsString(req);
      RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), strContent);
      String returnValue = HttpClient.doPost(PublicData.getInstance().getUrl() + "/downloadFile", requestBody, headers);
      onDownloadAdFileEcho(returnValue);
    }
    catch(Exception e)
    {
      PublicData.getInstance().setDownloadAd(false);
      e.printStackTrace();
    }
  }

  /**
   * On code 1000 it decodes the Base64 payload, writes it under the work path with the server's
   * file name, removes that name from the download queue and fetches the next one. A non-1000 code
   * or any exception clears the downloading flag, and the file stays queued.
   */
  private void onDownloadAdFileEcho(String returnValue)
  {
    try
    {
      DownloadFileEcho resp = mapper.readValue(returnValue, DownloadFileEcho.class);
      if(resp.getCode() == 1000)
      {
        //byte[]
        byte[] data = Base64.decode(resp.getData(), Base64.DEFAULT);

        //save
        String workPath = PublicData.getInstance().getWorkPath();
        String filePath = workPath + "/" + resp.getFileName();
        // Throws when the server's file name resolves outside the work path (e.g. "../x.png"), so
        // nothing is saved and the catch below clears the downloading flag.
        checkInsideWorkPath(workPath, filePath);
        FileHelper.save(filePath, data);

        //del
        PublicData.getInstance().delAdDownloadFile(resp.getFileName());

        // The next queued name; null ends the chain.
        String fileName = PublicData.getInstance().getAdDownloadFile();
        if(fileName != null)
        {
          downloadAdFileWithoutThread(fileName);
        }
      }
      else
      {
        PublicData.getInstance().setDownloadAd(false);
      }
    }
    catch(Exception e)
    {
      PublicData.getInstance().setDownloadAd(false);
    }
  }

  /**
   * Canonicalizes both paths and walks the target's parents up to the root looking for the base.
   * Example: base /data/w and file a/b.png give parents /data/w/a then /data/w, which matches.
   * File ../x gives /data, then /, then null, so it throws.
   */
  private static void checkInsideWorkPath(String workPath, String filePath) throws IOException
  {
    File base = new File(workPath + "/").getCanonicalFile();
    File target = new File(filePath).getCanonicalFile();
    File parent = target.getParentFile();
    while(parent != null && !parent.equals(base))
    {
      parent = parent.getParentFile();
    }
    if(parent == null)
    {
      throw new IOException("file outside work path");
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Only a resume that counted itself is taken back, so screens shown before the service
    // agreement is accepted leave the count alone.
    if(isCounted)
    {
      isCounted = false;
      Dispatcher.getInstance().decCount();
    }
  }

  /**
   * A null message is ignored. Otherwise the message is shown on the UI thread, so worker threads
   * can call this.
   */
  public void setMessage(final String msg)
  {
    if(msg != null)
    {
      this.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          showMessage(msg);
        }
      });
    }
  }

  /**
   * Compares the installed version from PublicData.getClientVersion with the server's
   * clientVersion saved by onGetVersionEcho. UpdateActivity opens only when the installed version
   * is lower, and nothing happens before a version has been fetched.
   */
  private void checkClientUpdate()
  {
    Long version = PublicData.getInstance().getValue("clientVersion");
    if(version != null)
    {
      if(PublicData.getInstance().getClientVersion() < version)
      {
        //升级
        Intent intent = new Intent(this, UpdateActivity.class);
        startActivity(intent);
      }
    }
  }

  //检查版本，客户端是否升级，广告包是否升级
  protected void checkVersion()
  {
    // Runs at most once per calendar day as Tool.getDay and Tool.getToday define it; with no
    // stored time it runs at once. The time is stored only after a successful echo, so a failed
    // check is repeated on the next 10-minute pass.
    Long lastCheckTime = PublicData.getInstance().getValue("lastCheckVersionTime");
    String today = Tool.getToday();
    if(lastCheckTime == null)
    {
      getVersion();

      checkRegister();
    }
    else
    {
      String day = Tool.getDay(lastCheckTime);
      if(!day.equals(today))
      {
        getVersion();

        checkRegister();
      }
    }
  }

  /**
   * Plain GET on a new thread. Any failure, including a bad echo, is ignored.
   */
  private void getVersion()
  {
    String token = Tool.buildToken();
    final Map<String, String> headers = new TreeMap<>();
    headers.put("token", token);

    Thread thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          String returnValue = HttpClient.doGet(PublicData.getInstance().getUrl() + "/getAndroidZiDianVersion", headers);
          onGetVersionEcho(returnValue);
        }
        catch(Exception ignored)
        {

        }
      }
    });
    thread.start();
  }

  private void onGetVersionEcho(String returnValue)
  {
    try
    {
      GetVersionEcho resp = mapper.readValue(returnValue, GetVersionEcho.class);
      if(resp.getCode() == 1000)
      {
        // The client version, the ad-version bump and the check time are written in one DBManager
        // transaction.
        DBManager.getInstance().beginTrans();

        //client version
        PublicData.getInstance().addValue("clientVersion", resp.getClientVersion());

        //ad version
        boolean isUpdateAd = false;
        Long adVersion = PublicData.getInstance().getValue("adVersion");
        long echoAdVersion = resp.getAdVersion();
        // Example: a stored version of 3 and a server version of 5 set isUpdateAd=1,
        // oldAdVersion=3 and adVersion=5, and the manifest request then sends 3. Equal versions
        // leave everything as it is.
        if(adVersion < echoAdVersion)
        {
          isUpdateAd = true;//需广告升级
          PublicData.getInstance().addValue("isUpdateAd", 1L);
          PublicData.getInstance().addValue("oldAdVersion", adVersion);
          PublicData.getInstance().addValue("adVersion", echoAdVersion);
        }

        //last check time
        PublicData.getInstance().addValue("lastCheckVersionTime", Tool.getNowTime());

        DBManager.getInstance().commit();

        if(isUpdateAd)
        {
          // Runs on this worker thread after the commit, so the manifest request starts a further
          // thread.
          checkUpdateAd();
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * isUpdateAd stays 1 until a manifest has been applied, so an update that failed or was
   * interrupted is tried again on the next background pass.
   */
  private void checkUpdateAd()
  {
    Long isUpdateAd = PublicData.getInstance().getValue("isUpdateAd");
    if(isUpdateAd != null)
    {
      if(isUpdateAd == 1)
      {
        getAdManifestReq();
      }
    }
  }

  private void getAdManifestReq()
  {
    final GetAdManifestReq req = new GetAdManifestReq();
    // Sends the version from before the bump, so the manifest lists ads added and deleted since
    // then.
    req.setVersion(PublicData.getInstance().getValue("oldAdVersion"));

    String token = Tool.buildToken();
    final Map<String, String> headers = new TreeMap<>();
    headers.put("token", token);

    Thread thread = new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          String strContent = mapper.writeValueAsString(req);
          RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), strContent);
          String returnValue = HttpClient.doPost(PublicData.getInstance().getUrl() + "/getAndroidAdManifest", requestBody, headers);
          onGetAdManifestEcho(returnValue);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    thread.start();
  }

  /**
   * On code 1000, inside one transaction, it inserts each ad as AD_TYPE_CUSTOM with AD_WAIT_STATUS
   * and queues its picture, deletes the listed ids and clears isUpdateAd. After the commit it
   * reloads the download queue into PublicData and starts the downloads.
   */
  private void onGetAdManifestEcho(String returnValue)
  {
    try
    {
      GetAdManifestEcho resp = mapper.readValue(returnValue, GetAdManifestEcho.class);
      if(resp.getCode() == 1000)
      {
        AdModel am;

        //beginTrans
        DBManager.getInstance().beginTrans();

        List<AdInfoModel> ads = resp.getAds();
        List<DelAdListModel> delAds = resp.getDelList();
        if(ads != null)
        {
          for(int i = 0; i < ads.size(); i++)
          {
            AdInfoModel m = ads.get(i);
            am = new AdModel();
            am.setId(m.getId());
            am.setAppName(m.getAppname());
            am.setPackageName(m.getPackagename());
            am.setDefaultUrl(m.getUrl());
            am.setPicture(m.getPicture());
            am.setType(ConstDef.AD_TYPE_CUSTOM);//批量导入
            DBManager.getInstance().getAdDB().add(am, ConstDef.AD_WAIT_STATUS);

            //广告下载清单add
            DBManager.getInstance().getAdDownloadListDB().add(m.getPicture());
          }
        }

        if(delAds != null)
        {
          for(int i = 0; i < delAds.size(); i++)
          {
            DBManager.getInstance().getAdDB().del(delAds.get(i).getId());
          }
        }

        // Clearing the flag inside the same transaction as the ad rows means the flag and the rows
        // change together or not at all.
        PublicData.getInstance().addValue("isUpdateAd", 0L);

        //commit
        DBManager.getInstance().commit();

        //ad list
        PublicData.getInstance().loadAdDownloadList();

        //download ad file
        checkAdDownloadList();
      }
    }
    catch(Exception e)
    {
      // Any failure after beginTrans undoes the partial inserts and deletes, and leaves isUpdateAd
      // at 1 for a retry.
      DBManager.getInstance().rollback();
    }
  }

  //上传广告信息
  protected void checkUploadAdInfo()
  {
    // Uploads at most once per calendar day; with no stored time it uploads at once.
    Long lastUploadTime = PublicData.getInstance().getValue("lastUploadAdInfo");
    if(lastUploadTime == null)
    {
      uploadAdInfoReq();
    }
    else
    {
      String day = Tool.getDay(lastUploadTime);
      String today = Tool.getToday();
      if(!day.equals(today))
      {
        uploadAdInfoReq();
      }
    }
  }

  private void uploadAdInfoReq()
  {
    // Reads every stored ad-info row. With none, it only stamps the time, so no request is made
    // until the next day.
    List<UploadAdInfoModel> infos = DBManager.getInstance().getAdInfoDB().get();
    if(infos.size() > 0)
    {
      final UploadAdInfoReq req = new UploadAdInfoReq();
      req.setInfo(infos);

      String token = Tool.buildToken();
      final Map<String, String> headers = new TreeMap<>();
      headers.put("token", token);

      Thread thread = new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            String strContent = mapper.writeValueAsString(req);
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), strContent);
            String returnValue = HttpClient.doPost(PublicData.getInstance().getUrl() + "/uploadAdsInfo", requestBody, headers);
            onUploadAdInfoEcho(returnValue);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }
      });
      thread.start();
    }
    else
    {
      //更新时间
      Long now = Tool.getNowTime();
      PublicData.getInstance().addValue("lastUploadAdInfo", now);
    }
  }

  /**
   * On code 1000 it stamps the upload time and empties the ad-info table. A parse failure or
   * another code leaves both as they were, so the same rows are sent on the next pass.
   */
  private void onUploadAdInfoEcho(String returnValue)
  {
    try
    {
      NormalEcho resp = mapper.readValue(returnValue, NormalEcho.class);
      if(resp.getCode() == 1000)
      {
        //更新时间
        Long now = Tool.getNowTime();
        PublicData.getInstance().addValue("lastUploadAdInfo", now);

        //清空广告信息表
        DBManager.getInstance().getAdInfoDB().del();
      }
    }
    catch(Exception e)
    {

    }
  }
}
