/*
 * Hosts the Cocos2d-x chess game on Android and connects its native code to platform services: an
 * update check with a signature-checked package download, a payment SDK, exit and more-games
 * prompts, text-entry dialogs, and two-player Bluetooth play. Static entry points post UI work to
 * the static mHandler or send intents. Results go back to native code through JniHelper and native
 * callbacks, mostly queued with runOnGLThread. Bluetooth traffic leaves as ACTION_DATA_TO_SERVICE
 * broadcasts carrying a TransmitBean and returns as ACTION_*_TO_GAME broadcasts, caught by one
 * server receiver or one client receiver. All of this depends on static fields set in onCreate, so
 * onCreate must run before any static entry point.
 */
package com.torvara.chinachess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.torvara.lan.bluetooth.BluetoothClientService;
import com.torvara.lan.bluetooth.BluetoothDialog;
import com.torvara.lan.bluetooth.BluetoothServerService;
import com.torvara.lan.bluetooth.JniHelper;
import com.torvara.lan.bluetooth.TransmitBean;
import com.torvara.util.SysUtil;
import com.torvara.util.UIHandler;
import com.torvara.util.WebUI;
import com.umeng.mobclickcpp.MobClickCppHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.xmlpull.v1.XmlPullParser;

/**
 * Nearly all state is static so that static entry points, and listeners with no activity
 * reference, can reach the single running instance through mChinaChess, mContext and STATIC_REF. A
 * new instance started by LoginMain overwrites these in its own onCreate.
 */
public class ChinaChess extends Cocos2dxActivity {
	/**
	 * Created in onCreate with a UIHandler and driven through onCreate and onDestroy alongside the
	 * activity's own lifecycle.
	 */
	public SysUtil m_utilSys;
	public static final String TAG = "log";
	/**
	 * These are the Message.what codes that mHandler switches on; each sender builds a Message
	 * with one of them.
	 */
	public static final int UPDATA_CLIENT =2;
	public static final int GET_UNDATAINFO_ERROR =3;
	public static final int DOWN_ERROR =4;
	public static final int SHOW_DIALOG =1;
	public static final int SHOW_BLUETOOTH_LIST =5;
	/**
	 * Shared result of getUpdataInfo. onCreate creates it empty and every parse writes into this
	 * same object, so a tag missing from a later XML leaves the earlier value in place.
	 */
	public static UpdataInfo info;
	private ProgressDialog mProgressDialog;
	/**
	 * Selects the payment setup in onCreate: only 3 initialises the payment SDK. The value is also
	 * handed to native code through buytypeCallback.
	 */
	private static int m_buyType = 3;
    /**
     * The activity itself, stored so static code can queue work on the game's GL thread.
     */
    public static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
    public static ChinaChess mChinaChess;
    public static Context mContext;
    public static Typeface tf;
    private AudioManager m_audio;
    /**
     * Values of the open edit dialog. They are kept statically because its OK listener runs later
     * and reads tag, id and the EditText from here, so only one dialog's values are held at a
     * time.
     */
    static String EtContent;
    static String Etid;
    static String Ettag;
    static EditText EtInfo;
    /**
     * Request codes that onActivityResult uses to tell the discoverable prompt (1) from the
     * enable-Bluetooth prompt (2).
     */
    public final static int REQUEST_DISCOVERABLE_BT = 1;
	/**
	 * Views of the Bluetooth device dialog, looked up each time SHOW_BLUETOOTH_LIST builds a new
	 * dialog. They stay null until then, and the client receiver and button listeners use them
	 * directly.
	 */
	static Button bluetoothSearchBtn;
	static Button bluetoothCancleBtn;
	static Dialog bluetoothDialog;
	
	public static ListView bluetoothClientList;
	static TextView bluetoothTitleTv;
	private static final int REQUEST_ENABLE_BT = 2;
	/**
	 * Rebuilt from deviceListName on every found device. It stays null until the first device
	 * arrives, which is how SearchBtnListener knows whether there is anything to clear.
	 */
	static ArrayAdapter<String> adapter = null;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static ChinaChess getChess(){
		return mChinaChess;
	}
	private WebUI m_webUI;

	static {
		 // Loads the native library that backs the native methods below; it runs at class load,
		 // before any of them can be called.
		 System.loadLibrary("qkchess");
	}

	@Override
	public void onActivityResult(final int requestCode,int resultCode,Intent data){
		switch(requestCode){
			case REQUEST_ENABLE_BT:
				if(resultCode == Activity.RESULT_CANCELED){
					Log.i("-----enable------", "RESULT_CANCLED");
				}else{
					Log.i("------enable--------", "RESULT_OK");
					// The native layer call is queued on the GL thread instead of being made from
					// this UI-thread callback; the device list is then shown through mHandler.
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
						@Override
						public void run() {
							JniHelper.HiddenSoC();
						}});
					showBluetoothList();
				}
				break;
			case REQUEST_DISCOVERABLE_BT:
				// A refused discoverable request sends the player back to the create layer.
				// Acceptance starts the server service and its receiver before the waiting layer
				// appears.
				if(resultCode == Activity.RESULT_CANCELED){
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
						@Override
						public void run() {
							JniHelper.showCreateLayer();
						}});
				}else{
					startBluetoothServerService();
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
						@Override
						public void run() {
							JniHelper.showWaitingLayer();
						}});
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Requested before super.onCreate because window features must be set before content is
		// added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);	//去掉标题栏
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        // Static references are set first, since everything below and every static entry point
        // reaches the activity through them.
        sCocos2dxHelperListener = this;
        mChinaChess = this;
        info = new UpdataInfo();
        mContext = this;
        STATIC_REF = this;
        MobClickCppHelper.init(this);
		// With m_buyType fixed at 3, this initialises the payment SDK that dxBuy later uses and
		// that EgamePay.exit releases in onDestroy.
		switch (m_buyType) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			EgamePay.init(this);
			break;
		}
		buytypeCallback(m_buyType);
		m_webUI = new WebUI(this);
		m_utilSys = new SysUtil(this);
		m_utilSys.SetHandler(new UIHandler(this));		
		m_utilSys.onCreate();
		m_audio = (AudioManager) this.getSystemService(AUDIO_SERVICE);	
		
		super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Shared typeface for the Bluetooth dialog's title and buttons, loaded from assets once
		// per onCreate.
		tf = Typeface.createFromAsset(getAssets(), "fonts/Marker Felt.ttf");
		
		// Back-key handler for the Bluetooth dialog, attached when SHOW_BLUETOOTH_LIST builds it.
		// Only the first press (repeat count 0) acts: it dismisses the dialog, has native code run
		// ShowSoC on the GL thread, and returns true so the press goes no further. Held-key
		// repeats and other keys return false and fall through to the dialog's default handling.
		keylistener = new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) { // 拦截返回按钮
					bluetoothDialog.dismiss();
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
						@Override
						public void run() {
							JniHelper.ShowSoC();
						}});
					flag = true;
				}
				return flag;
			}		
		};	
	}
	
	private static void showFbDialog() {

	}
    /**
     * Same object as mChinaChess. Several methods cast it to Activity to start activities for a
     * result, so it must be the activity and not some other Context.
     */
    public static Context STATIC_REF = null;
	public static Context getContext() {
		return STATIC_REF;
	}
	
	@Override
	protected void onDestroy() {
		// Sends ACTION_STOP_SERVICE to whatever listens for it, then tears down SysUtil and the
		// payment SDK after the framework's own destroy.
		Intent stopServiceIntent = new Intent("ACTION_STOP_SERVICE");
		sendBroadcast(stopServiceIntent);
		super.onDestroy();
		m_utilSys.onDestroy();
		EgamePay.exit(mContext);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys adjust the music stream, with the system volume UI and a click sound, and
		// report the key as handled; every other key goes to Cocos2dxActivity.
		boolean keyFlag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP: // 音量加
			m_audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 
			        AudioManager.FLAG_SHOW_UI | 
			        AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN: // 音量减
			m_audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 
			        AudioManager.FLAG_SHOW_UI | 
			        AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
			keyFlag = super.onKeyDown(keyCode, event);
			break;
		}
		return keyFlag;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public static native void buytypeCallback(int buyType);
	public static native void ydmmBuyCallback(int caseNo);
	public static native void ydjdBuyCallback(int caseNo);
	public static native void setEditInfo(String tag,String content,String id);
	public static native void ExitBy2Click();
	
	/**
	 * Offers the update described in info: the positive button starts downLoadApk and the negative
	 * one restarts the game via LoginMain. It builds an AlertDialog, so it has to run on the
	 * handler's thread, which is why CheckVersionTask reaches it through mHandler.
	 */
	protected void showUpdataDialog(){
		AlertDialog.Builder builer=new AlertDialog.Builder(this);
		builer.setTitle("\u221e\u00ca\u00b1\u00e6\u2026\u02dd\u00ba\u2202");
		builer.setMessage(info.getDescription());
		//正向按钮：从服务器上下载并安装
		builer.setPositiveButton("\u00bb\u2211\u2202\u00ae", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i(TAG, "\u0153\u00ac\u2018\u00ffapk,\u220f\u00b8\u2013\u00ac");
				downLoadApk();
			}
		});
		
		builer.setNegativeButton("\u00bb\u00b0\u0153\u02da", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LoginMain();
			}
		});
		AlertDialog dialog=builer.create();
		dialog.show();
	}
	
	/**
	 * Downloads the package on a background thread while a horizontal ProgressDialog shows the
	 * bytes received. After the download and a fixed 3-second pause, a file whose signatures
	 * differ from the installed app is deleted and rejected with a SecurityException. Every
	 * exception, that one included, dismisses the dialog and posts DOWN_ERROR, so the user sees
	 * one failure toast.
	 */
	protected void downLoadApk(){
		final ProgressDialog pd=new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("\u2019\u02dd\u2018\u2044\u0153\u00ac\u2018\u00ff\u220f\u00b8\u2013\u00ac");
		pd.show();
		new Thread(){
			@Override
			public void run() {
				try {
					File file=getFileFromServer(info.getUrl(), pd);
					sleep(3000);
					// The signature check runs only when a file came back; getFileFromServer
					// returns null when external storage is not mounted.
					if (file != null && !hasSameSignature(file)) {
						file.delete();
						throw new SecurityException("Downloaded package signature does not match the installed application");
					}
					installApk(file);
					pd.dismiss(); 	//结束掉进度条对话框
				} catch (Exception e) {
					pd.dismiss();
					Message msg=new Message();
					msg.what=DOWN_ERROR;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	/**
	 * True only when the archive parses, names this same package, and carries exactly the same set
	 * of signatures as the installed app. Comparing HashSets ignores order, so [A,B] matches
	 * [B,A], while [A] against [A,B] fails. A missing or empty signature array on either side
	 * returns false instead of matching by emptiness.
	 */
	private boolean hasSameSignature(File file) throws Exception {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		if (installed.signatures == null || installed.signatures.length == 0) {
			return false;
		}
		return new HashSet<Signature>(Arrays.asList(archive.signatures))
				.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
	}
	
	/**
	 * Opens the file with the ACTION_VIEW handler for the package-archive MIME type.
	 */
	protected void installApk(File file){
		Intent intent = new Intent();
		 //执行动作
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	/**
	 * Starts a fresh ChinaChess and finishes this one; the new instance's onCreate replaces every
	 * static reference.
	 */
	private void LoginMain(){
		Intent intent = new Intent(this, ChinaChess.class);
		startActivity(intent);
        finish();
	}
	
	/**
	 * Streams the URL into ChinaChessUpdate.apk at the external storage root, overwriting any
	 * earlier copy, and reports progress in 1024-byte reads. For example, a 2500-byte body moves
	 * progress to 1024, then 2048, then 2500. setMax takes the Content-Length, which is -1 when
	 * the server omits it. When external storage is not mounted, it returns null without touching
	 * the network.
	 */
	public static File getFileFromServer(String path, ProgressDialog pd) throws Exception{
		//如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			URL url = new URL(path);
			HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			//获取到文件的大小 
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			File file = new File(Environment.getExternalStorageDirectory(), "ChinaChessUpdate.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			// The finally block closes the streams and the connection after both success and a
			// failed read; a failure still propagates to the caller.
			try {
				byte[] buffer = new byte[1024];
				int len ;
				int total=0;
				while((len =bis.read(buffer))!=-1){
					fos.write(buffer, 0, len);
					total+= len;
					//获取当前下载量
					pd.setProgress(total);
				}
			} finally {
				fos.close();
				bis.close();
				is.close();
				conn.disconnect();
			}
			return file;
		}
		else{
			return null;
		}
	}
	
	/**
	 * Walks the XML pull events and copies the text of any version, url or description start tag
	 * into the shared info, ignoring every other tag and any nesting. A later duplicate tag
	 * overwrites an earlier one. nextText() consumes up to the matching end tag, so the loop's
	 * next() continues after it. Needs onCreate to have created info.
	 */
	public static UpdataInfo getUpdataInfo(InputStream is) throws Exception{
		XmlPullParser  parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(is, "utf-8");               //设置输入流 并指明编码方式

        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT ) {
                switch (type) {
                case XmlPullParser.START_TAG:
                    if ("version".equals(parser.getName())){
                            info.setVersion(parser.nextText());
                    }else if ("url".equals(parser.getName())){
                            info.setUrl(parser.nextText());
                    }else if ("description".equals(parser.getName())){
                            info.setDescription(parser.nextText());
                    }
                    break;
                }
                type = parser.next();
        }
        return info;
	}
	
	/**
	 * Every dialog and toast in this class is built here. Background threads and static callers
	 * only post a Message with one of the what codes and, for SHOW_DIALOG, a DialogMessage in obj.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_CLIENT:
				mChinaChess.showUpdataDialog();
				break;
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(mContext, "获取更新信息失败！", Toast.LENGTH_SHORT).show();
				break;
			case DOWN_ERROR:
				Toast.makeText(mContext, "下载新版本失败！", Toast.LENGTH_SHORT).show();
				break;
			case SHOW_BLUETOOTH_LIST:
				// A new dialog is created each time, and the static view fields are repointed to
				// its views, so the listeners act on the latest one.
				bluetoothDialog = new BluetoothDialog(ChinaChess.getContext(), R.style.MyDialog);
		
				Window window = bluetoothDialog.getWindow();
				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.dialogAnim);
				bluetoothDialog.setOnKeyListener(keylistener);
				bluetoothDialog.show();
				
			    bluetoothTitleTv = (TextView) bluetoothDialog.findViewById(R.id.tv_bluetooth_title);
			    bluetoothTitleTv.setText("搜索设备");
				bluetoothTitleTv.setTypeface(tf);
				bluetoothClientList = (ListView)bluetoothDialog.findViewById(R.id.listview_bluetooth);
				bluetoothSearchBtn = (Button)bluetoothDialog.findViewById(R.id.btn_bluetooth_dialog_search);
				bluetoothCancleBtn = (Button)bluetoothDialog.findViewById(R.id.btn_bluetooth_dialog_cancle);
				bluetoothSearchBtn.setTypeface(tf);
				bluetoothCancleBtn.setTypeface(tf);
				bluetoothSearchBtn.setOnClickListener(new SearchBtnListener());
				bluetoothCancleBtn.setOnClickListener(new CancleBtnListener());
				// Window alpha 0.95 makes the dialog slightly translucent over the game.
				WindowManager.LayoutParams lp = bluetoothDialog.getWindow().getAttributes();         
		        lp.alpha = 0.95f;
		        bluetoothDialog.getWindow().setAttributes(lp);
				break;
			case SHOW_DIALOG:
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				LayoutInflater factory = LayoutInflater.from(mContext);
				// obj must be a DialogMessage, as built by showEditDialog, or the cast fails.
				DialogMessage dm = (DialogMessage) msg.obj;
				Ettag = dm.tag;
				Etid = dm.id;
				EtContent = dm.content;
				
				View textEntryView = factory.inflate(R.layout.editdialog, null);
				EtInfo = (EditText) textEntryView.findViewById(R.id.et_info);
				EtInfo.setText(EtContent);
				
				builder.setTitle(dm.title);
				builder.setView(textEntryView);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The confirmed text goes to native setEditInfo on the GL thread,
								// together with the tag and id saved when the dialog opened.
								sCocos2dxHelperListener.runOnGLThread(new Runnable(){
							          @Override
							          public void run() {
							        	  
							        	  setEditInfo(Ettag, EtInfo.getText().toString(), Etid);
							          }});					
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								return;
							}
						});
				builder.create().show();
				break;
			}
		};
	};
	/**
	 * Packs the request into a DialogMessage and posts SHOW_DIALOG, so the caller never touches
	 * views; mHandler builds the dialog with content as the initial text.
	 */
	private static void showEditDialog(String tag, String title, String id,
			String content) {
		Message msg = new Message();
		msg.what = SHOW_DIALOG;
		DialogMessage dm = new DialogMessage();
		dm.tag = tag;
		dm.title = title;
		dm.id = id;
		dm.content = content;
		msg.obj = dm;
		mHandler.sendMessage(msg);
	}

	/**
	 * Fetches the update XML from the serverurl resource on a new thread and compares its version
	 * with the installed versionName by exact string equality. For example, "1.0" against "1.0.0"
	 * counts as different and leads to the update dialog. A match restarts the game through
	 * LoginMain. Any exception, including the one from a null version when the XML lacks that tag,
	 * posts GET_UNDATAINFO_ERROR instead.
	 */
	public void CheckVersionTask() {
		new Thread(new Runnable() {

			public void run() {
				try {
					String path=getResources().getString(R.string.serverurl);
					URL url=new URL(path);
					HttpURLConnection conn=(HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5000);
					InputStream is = conn.getInputStream();
					// This local info is the same shared object that getUpdataInfo filled in.
					UpdataInfo info =getUpdataInfo(is);
					is.close();
					conn.disconnect();
					if(info.getVersion().equals(getVersionName())){
						Log.i(TAG,"\u221e\u00ca\u00b1\u00e6\u222b\u2248\u0153\u2021\u00d5\u00a8\u0152\ufb01\u2013\u00cb\u2026\u02dd\u00ba\u2202");
						LoginMain();
					}else{
						Log.i(TAG,"\u221e\u00ca\u00b1\u00e6\u222b\u2248\u2264\u00aa\u00d5\u00a8 ,\u00c3\u00b7\u00a0\u00e6\u201d\u221a\u00aa\u00df\u2026\u02dd\u00ba\u2202 ");
						Message msg =new Message();
						msg.what=UPDATA_CLIENT;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = GET_UNDATAINFO_ERROR;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Flags 0 are enough here, since only versionName is read.
	 */
	private String getVersionName() throws Exception{
		//获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		//getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Created once by btServerBr and reused across server sessions.
	 */
	public static BroadcastReceiver btServerBroadcastReceiver;
	
	/**
	 * Builds the server-side receiver only if none exists yet, so repeated server starts register
	 * the same object. Each branch unwraps the TransmitBean stored under "DATA" and passes its
	 * payload to JniHelper inside runOnGLThread. The values are copied into final locals first
	 * because the Runnable runs later on another thread.
	 */
	public static void btServerBr(){
		if(btServerBroadcastReceiver==null){
			btServerBroadcastReceiver = new BroadcastReceiver(){

				@Override
				public void onReceive(Context context, final Intent intent) {
					String action = intent.getAction();
					Log.i("server action---------", action + "");
					if ("ACTION_CONNECT_ERROR".equals(action)) {
						Log.i("connect error", "");
	
					} else if ("ACTION_DATA_TO_GAME".equals(action)) {
						TransmitBean data = (TransmitBean) intent.getExtras()
								.getSerializable("DATA");
						final int move = data.getMove();
						Log.i("move", move+"");
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){

							@Override
							public void run() {
								JniHelper.SetMove(move);
							}});
	
					} else if ("ACTION_CONNECT_SUCCESS".equals(action)) {
						// When a client connects, the server reads the first-move flag and its
						// comity setting from native code. It sends them, with its own Bluetooth
						// name, as MSG_TYPE_COMITY through ACTION_DATA_TO_SERVICE.
						Log.i("ACTION_CONNECT_SUCCESS", "");
						boolean isMeFirst = JniHelper.IsMeFirst();
						int lanComity = JniHelper.GetLanComity();
	
						TransmitBean data = new TransmitBean();
						data.setMsgType("MSG_TYPE_COMITY");
						data.setMeFirst(isMeFirst);
						data.setLanComity(lanComity);
						data.setOppoName(getBluetoothHostName());
						Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
						sendDataIntent.putExtra("DATA", data);
						context.sendBroadcast(sendDataIntent);
						Log.i("--------\u2211\u00a2\u00c0\u00d5\u0153\u00bb\u222b\u00db\u00a0\u00f7\u00bb\u221a\u25ca\u201d\u00b5\u0192\u2248\u2030\u00f7\u221a\u2013\u2248\u0153\u00a2------", "");
					} else if ("ACTION_STATUS_TO_GAME".equals(action)) {
						Log.i("ACTION_STATUS_TO_GAME", "");
	
						TransmitBean data = (TransmitBean) intent.getExtras()
								.getSerializable("DATA");
						final int status = data.getPlayerStatus();
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
							@Override
							public void run() {
								JniHelper.SetOppoStatus(status);
							}});
						
						Log.i("client-----", status + "");
	
					} else if ("ACTION_CLIENT_NAME_TO_GAME".equals(action)) {
						Log.i("ACTION_CLIENT_NAME_TO_GAME", "");
	
						TransmitBean data = (TransmitBean) intent.getExtras()
								.getSerializable("DATA");
						final String oppoName = data.getOppoName();
						// Name and play status 1 are set together in one GL-thread task, so native
						// code never sees one without the other.
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
							@Override
							public void run() {
								JniHelper.SetOppoName(oppoName);
								JniHelper.SetPlayStatus(1);
							}});
						
						Log.i("client name ", oppoName);
	
					} else if ("ACTION_RESULT_TO_GAME".equals(action)) {
						
						TransmitBean data = (TransmitBean) intent.getExtras()
								.getSerializable("DATA");
						final String result = data.getResult();
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
							@Override
							public void run() {
								JniHelper.SetResult(result);
							}});
						
					}else if("ACTION_GIVEUP_TO_GAME".equals(action)){
						Log.i("giveup-----------------", "");
						TransmitBean data = (TransmitBean) intent.getExtras().getSerializable("DATA");
						final String giveUp = data.getGiveUp();
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
							@Override
							public void run() {
								JniHelper.SetOppoGiveUp(giveUp);
							}});
					}else if("ACTION_DRAW_TO_GAME".equals(action)){
						Log.i("draw-----------------", "");
							sCocos2dxHelperListener.runOnGLThread(new Runnable(){
		
								@Override
								public void run() {
									JniHelper.OnNegotiationDrawReq();
								}});
					}else if("ACTION_ISDRAW_FROM_CLIENT".equals(action)){
						Log.i("isdraw-----------------", "");
						TransmitBean data = (TransmitBean) intent.getExtras().getSerializable("DATA");
						final boolean isDraw = data.isDraw();
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){
				
							@Override
							public void run() {
								JniHelper.OnNegotiationDrawAck(isDraw);
							}});
					}else if("ACTION_REGRET_TO_GAME".equals(action)){
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){
							
							@Override
							public void run() {
								JniHelper.OnNegotiationUndoReq();
							}});
					}else if("ACTION_ISREGRET_TO_GAME".equals(action)){
	
						TransmitBean data = (TransmitBean) intent.getExtras().getSerializable("DATA");
						final boolean isRegret = data.isRegret();
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
							@Override
							public void run() {
								JniHelper.OnNegotiationUndoAck(isRegret);
							}});
						
					}else if("ACTION_BACK_TO_GAME".equals(action)){
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
							@Override
							public void run() {
								JniHelper.OnBackMsg();
							}});
						
					}else if("ACTION_BACK_TO_GAME".equals(action)){
						sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
							@Override
							public void run() {
								
							}});
						
					}
				}		
			};		
		}
	}
	/**
	 * Starts the server service, then registers the server receiver for the game-bound actions.
	 * btServerBr must run before registration so that the field is non-null. Always returns null.
	 */
	public static Object startBluetoothServerService(){
		Intent startService = new Intent(getContext(),BluetoothServerService.class);
		getContext().startService(startService);	
		IntentFilter intentFilter = new IntentFilter();		
		intentFilter.addAction("ACTION_DATA_TO_GAME");
		intentFilter.addAction("ACTION_CONNECT_SUCCESS");
		intentFilter.addAction("ACTION_COMITY_TO_CLIENT");
		intentFilter.addAction("ACTION_COMITY_TO_GAME");
		intentFilter.addAction("ACTION_STATUS_TO_GAME");
		intentFilter.addAction("ACTION_RESULT_TO_GAME");
		intentFilter.addAction("ACTION_CLIENT_NAME_TO_GAME");
		intentFilter.addAction("ACTION_GIVEUP_TO_GAME");
		intentFilter.addAction("ACTION_DRAW_TO_GAME");
		intentFilter.addAction("ACTION_ISDRAW_FROM_CLIENT");
		intentFilter.addAction("ACTION_REGRET_TO_GAME");
		intentFilter.addAction("ACTION_ISREGRET_TO_GAME");
		intentFilter.addAction("ACTION_BACK_TO_GAME");
		intentFilter.addAction("ACTION_BACK_TO_GAME");
	
		btServerBr();
		getContext().registerReceiver(btServerBroadcastReceiver,intentFilter);
		return null;	
	}
	
	/**
	 * Each call must follow a start, because unregistering a receiver that is not registered
	 * throws IllegalArgumentException; the field itself is kept for the next start.
	 */
	public static void stopBluetoothServer(){
		if(btServerBroadcastReceiver!=null){
			getContext().unregisterReceiver(btServerBroadcastReceiver);
		}
		Intent finishService = new Intent(getContext(),BluetoothServerService.class);
		getContext().stopService(finishService);	
	}
	
	/**
	 * Asks the user to make this device discoverable for 120 seconds; the answer comes back in
	 * onActivityResult under REQUEST_DISCOVERABLE_BT. getContext() must be the activity for the
	 * cast to work.
	 */
	public static void bluetoothDiscovered(){
		Intent discoveredIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		discoveredIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120);
		((Activity)getContext()).startActivityForResult(discoveredIntent,REQUEST_DISCOVERABLE_BT);
	}
	/**
	 * Replaced by a new object on every btClientBr call, so the previous one has to be
	 * unregistered first, as restartBluetoothClient and SearchBtnListener do.
	 */
	public static BroadcastReceiver btClientBroadcastReceiver=null;
	/**
	 * Builds the client-side receiver. Like the server receiver, it forwards game messages to
	 * JniHelper. It also fills the device dialog from discovery results and closes the dialog once
	 * the server's comity message arrives.
	 */
	public static void btClientBr(){
		btClientBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, final Intent intent) {
				String action = intent.getAction();
				Log.i("action----------------->", action+"");
				if ("ACTION_CONNECT_ERROR".equals(action)) {
					Log.i("connect error", "");
				} else if ("ACTION_NOT_FOUND_DEVICE".equals(action)) {
					Log.i("not found server", "");
	
				} else if ("ACTION_FOUND_DEVICE".equals(action)) {
					BluetoothDevice device = (BluetoothDevice) intent
							.getExtras().get("DEVICE");
					Log.i("device------------",device+"");
					// BluetoothDevice equality is by hardware address, so a device reported twice
					// is added once. A name is appended only with its device, so both lists keep
					// the same indices, which the click handler relies on when it reads
					// deviceList.get(position).
					if (!deviceList.contains(device)) {
						deviceList.add(device);
						deviceListName.add(device.getName());		
					}
	
					Log.i("deviceListName",deviceListName+"");
	
					// A new adapter and click listener are installed for each found device, over
					// the same name list.
					adapter = new ArrayAdapter<String>(getContext(),R.layout.bluetooth_list_item,deviceListName);
					bluetoothClientList.setAdapter(adapter);
					bluetoothClientList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						Handler mHandler = new Handler();
						@Override
						@SuppressLint("NewApi")
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The list's tag holds the previously highlighted row, so only one row
							// stays highlighted.
							if(parent.getTag()!=null){
								((View) parent.getTag()).setBackgroundDrawable(null);
							}
							parent.setTag(view);
							view.setBackgroundResource(R.color.cyan);
	
							// Tells the client service which device to connect to, then queues
							// this device's name as MSG_TYPE_CLIENT_NAME for the peer.
							Intent selectDeviceIntent = new Intent(
									"ACTION_SELECTED_DEVICE");
							selectDeviceIntent.putExtra("DEVICE", deviceList.get(position));
							getContext().sendBroadcast(selectDeviceIntent);
							
							TransmitBean data = new TransmitBean();
							data.setMsgType("MSG_TYPE_CLIENT_NAME");
							Log.i("setMsgType", "MSG_TYPE_CLIENT_NAME" );
							data.setOppoName(getBluetoothHostName());
							Log.i("BluetoothHostName", getBluetoothHostName());
							Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
							sendDataIntent.putExtra("DATA", data);
							getContext().sendBroadcast(sendDataIntent);
							Log.i("client-------", "MSG_TYPE_CLIENT_NAME");
							
							// The list and both buttons stay disabled for 8 seconds. The re-enable
							// task is posted on every click. If pairing succeeds, the comity
							// branch has already cancelled the dialog, so isShowing() is false and
							// the failure toast is skipped.
							bluetoothClientList.setEnabled(false);
							bluetoothSearchBtn.setClickable(false);
							bluetoothSearchBtn.setBackgroundResource(R.drawable.common_button_dis);
							bluetoothCancleBtn.setClickable(false);
							bluetoothCancleBtn.setBackgroundResource(R.drawable.common_button_dis);
							mHandler.postDelayed(mRunnable, 8000);
							
						}
						Runnable mRunnable = new Runnable() {
							@Override
							public void run() {
								bluetoothClientList.setEnabled(true);
								bluetoothSearchBtn.setClickable(true);
								bluetoothSearchBtn.setBackgroundResource(R.drawable.common_button_nor);
								bluetoothCancleBtn.setClickable(true);
								bluetoothCancleBtn.setBackgroundResource(R.drawable.common_button_nor);
								
								LayoutInflater mInflater = ((Activity)getContext()).getLayoutInflater();
								View toastRoot = mInflater.inflate(R.layout.toast, null);  //获取view
								((TextView)toastRoot.findViewById(R.id.toast_message)).setText("无法配对！");   //给view赋值
								Toast toastStart = new Toast(getContext());
								toastStart.setGravity(Gravity.CENTER, 0, 10);
								toastStart.setDuration(Toast.LENGTH_SHORT);  
								toastStart.setView(toastRoot);
								if(bluetoothDialog.isShowing()){
									toastStart.show();
								}
							}
						};
					});
				}
				else if ("ACTION_CONNECT_SUCCESS".equals(action)) {
					// 客户端连接成功时不做处理
				}else if("ACTION_DATA_TO_GAME".equals(action)){
					TransmitBean data = (TransmitBean) intent.getExtras()
							.getSerializable("DATA");
					final int move = data.getMove();
					Log.i("move", move+"");
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
						@Override
						public void run() {
							JniHelper.SetMove(move);	
						}});	
				}else if("ACTION_COMITY_TO_GAME".equals(action)){
					// The server's turn order, comity setting and name are applied to native code
					// directly on this broadcast thread; then the dialog is cancelled and the
					// ready layer is queued on the GL thread.
					TransmitBean data = (TransmitBean) intent.getExtras().getSerializable("DATA");
					boolean isMeFirst = data.isMeFirst();
					int lanComity = data.getLanComity();
					Log.i("client lanComity", lanComity+"");
					String oppoName = data.getOppoName();	
					JniHelper.SetIsFirst(isMeFirst);
					JniHelper.SetOppoComity(lanComity);
					JniHelper.SetOppoName(oppoName);
					JniHelper.SetPlayName();
					
					bluetoothDialog.cancel();
					
					Log.i("showClientReady", "");
	
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
						@Override
						public void run() {
							JniHelper.showClientReady();
						}});
	
				}else if("ACTION_STATUS_TO_GAME".equals(action)){
					TransmitBean data = (TransmitBean) intent.getExtras().getSerializable("DATA");
					final int status = data.getPlayerStatus();
					Log.i("server---------------------", status+"");	
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
						@Override
						public void run() {
							JniHelper.SetOppoStatus(status);
						}});
				}else if("ACTION_RESULT_TO_GAME".equals(action)){
					Log.i("ACTION_RESULT_TO_GAME", "");
					TransmitBean data = (TransmitBean) intent.getExtras().getSerializable("DATA");
					final String result = data.getResult();
					Log.i("result-----------------", result+"");
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
						@Override
						public void run() {
							JniHelper.SetResult(result);
						}});
				}else if("ACTION_GIVEUP_TO_GAME".equals(action)){
					Log.i("giveup-----------------", "");
					TransmitBean data = (TransmitBean) intent.getExtras().getSerializable("DATA");
					final String giveUp = data.getGiveUp();
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
						@Override
						public void run() {
							JniHelper.SetOppoGiveUp(giveUp);
						}});
				}else if("ACTION_DRAW_TO_GAME".equals(action)){
					Log.i("draw-----------------", "");
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
						@Override
						public void run() {
							JniHelper.OnNegotiationDrawReq();
						}});
				}else if("ACTION_ISDRAW_FROM_SERVER".equals(action)){
					Log.i("isdraw-----------------", "");
					TransmitBean data = (TransmitBean) intent.getExtras().getSerializable("DATA");
					final boolean isDraw = data.isDraw();
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
			
						@Override
						public void run() {
							JniHelper.OnNegotiationDrawAck(isDraw);
						}});
				}else if("ACTION_REGRET_TO_GAME".equals(action)){
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
						
						@Override
						public void run() {
							JniHelper.OnNegotiationUndoReq();
						}});
				}else if("ACTION_ISREGRET_TO_GAME".equals(action)){
					TransmitBean data = (TransmitBean) intent.getExtras().getSerializable("DATA");
					final boolean isRegret = data.isRegret();
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
						@Override
						public void run() {
							JniHelper.OnNegotiationUndoAck(isRegret);
						}});
						
				}else if("ACTION_BACK_TO_GAME".equals(action)){
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
						@Override
						public void run() {
							JniHelper.OnBackMsg();
						}});
						
				}else if("ACTION_CANCLE_TO_GAME".equals(action)){
					sCocos2dxHelperListener.runOnGLThread(new Runnable(){
	
						@Override
						public void run() {
							JniHelper.OnClientCancleMsg();
						}});
						
				}
			}
		};		
	}
		
	
	/**
	 * Starts the client service and registers a newly built client receiver. Only then does it
	 * broadcast ACTION_START_DISCOVERY, so found-device broadcasts that follow already have a
	 * receiver. Always returns null.
	 */
	public static Object startBluetoothClientService(){	
		Intent startService = new Intent(getContext(), BluetoothClientService.class);
		getContext().startService(startService);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_NOT_FOUND_DEVICE");
		intentFilter.addAction("ACTION_FOUND_DEVICE");	
		intentFilter.addAction("ACTION_DATA_TO_GAME");
		intentFilter.addAction("ACTION_RESULT_TO_GAME");
		intentFilter.addAction("ACTION_COMITY_TO_GAME");
		intentFilter.addAction("ACTION_STATUS_TO_GAME");
		intentFilter.addAction("ACTION_CONNECT_SUCCESS");
		intentFilter.addAction("ACTION_COMITY_TO_CLIENT");
		intentFilter.addAction("ACTION_CLIENT_NAME_TO_GAME");
		intentFilter.addAction("ACTION_GIVEUP_TO_GAME");
		intentFilter.addAction("ACTION_DRAW_TO_GAME");
		intentFilter.addAction("ACTION_ISDRAW_FROM_SERVER");
		intentFilter.addAction("ACTION_REGRET_TO_GAME");
		intentFilter.addAction("ACTION_ISREGRET_TO_GAME");
		intentFilter.addAction("ACTION_BACK_TO_GAME");
		intentFilter.addAction("ACTION_CANCLE_TO_GAME");
	
		btClientBr();
		getContext().registerReceiver(btClientBroadcastReceiver,intentFilter);

		Intent startSearchIntent = new Intent(
				"ACTION_START_DISCOVERY");
		getContext().sendBroadcast(startSearchIntent);
		return null;
	}
	
	/**
	 * Unregisters unconditionally, so it may only follow a startBluetoothClientService whose
	 * receiver is still registered; otherwise the platform throws IllegalArgumentException.
	 */
	public static void stopBluetoothClient(){
		getContext().unregisterReceiver(btClientBroadcastReceiver);
		Intent finishService = new Intent(getContext(),BluetoothClientService.class);
		getContext().stopService(finishService);	
	}
	
	/**
	 * Same stop sequence followed by a full start, which creates a new receiver and begins a new
	 * discovery.
	 */
	public static void restartBluetoothClient(){
		getContext().unregisterReceiver(btClientBroadcastReceiver);
		Intent finishService = new Intent(getContext(),BluetoothClientService.class);
		getContext().stopService(finishService);
		startBluetoothClientService();
	}
	
	/**
	 * Prompts the user to turn Bluetooth on; onActivityResult shows the device list if they
	 * accept.
	 */
	public static void openBluetooth(){
		Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		((Activity) getContext()).startActivityForResult(enableIntent,REQUEST_ENABLE_BT);
	}
	
	/**
	 * Parallel lists: index i of deviceListName is the name of device i in deviceList.
	 */
	static List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
	static List<String> deviceListName=new ArrayList<String>();
	/**
	 * Posts SHOW_BLUETOOTH_LIST so that mHandler builds the dialog; always returns null.
	 */
	public static Object showBluetoothList() {
	
		Message msg = new Message();
		msg.what = SHOW_BLUETOOTH_LIST;
		mHandler.sendMessage(msg);
		return null;
	}
	
	/**
	 * Closes the device dialog and ends the client session. It requires the dialog to exist and
	 * the client receiver to be registered.
	 */
	public static void setDialogCancle() {
		bluetoothDialog.cancel();
		stopBluetoothClient();
	}

	public void dismissProgressDialog() {
		if(mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	private static String caseNoToPaycode(int _caseNo){		
		return "";
	}
	/**
	 * Takes the last two characters as a number and adds one, so a code ending in "07" gives 8.
	 * Null or codes shorter than two characters give 0, and non-digit endings throw
	 * NumberFormatException.
	 */
	public static int paycodeTocaseNo(String paycode){
		int caseNo = 0;
		
		if(paycode!=null&&paycode.length()>=2){
			caseNo = Integer.parseInt(paycode.substring(paycode.length()-2, paycode.length())) + 1;
		}
		return caseNo;
	}
	/**
	 * Starts a purchase through the payment SDK, passing the alias from caseNoToPayalias as
	 * toolsAlias. Success reports the case number decoded back from the returned alias to native
	 * ydmmBuyCallback, while failure and cancel both report -101. Each outcome also queues a toast
	 * with runOnUiThread.
	 */
	public static void dxBuy(int _caseNo){
		String payAliasNo = caseNoToPayalias(_caseNo);
		Log.w("电信支付", "PAY_ALIAS:"+payAliasNo);
		
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", payAliasNo);
		EgamePay.pay(mChinaChess, payParams, new EgamePayListener() {		
			@Override
			public void paySuccess(Map<String, String> params) {
				int billingIndex = payaliasToCaseNo(params.get("toolsAlias"));
				Log.w("电信计费", "购买成功！--" + billingIndex);
				ydmmBuyCallback(billingIndex);
				mChinaChess.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, "购买成功！", Toast.LENGTH_SHORT).show();
					}
				});
			}				
			@Override
			public void payFailed(Map<String, String> params, final int errorInt) {
				int billingIndex = payaliasToCaseNo(params.get("toolsAlias"));
				Log.w("电信计费", "购买失败！--" + billingIndex);
				ydmmBuyCallback(-101);
				mChinaChess.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, "购买失败！ERR_CODE:" + errorInt, Toast.LENGTH_SHORT).show();
					}
				});
			}				
			@Override
			public void payCancel(Map<String, String> params) {
				int billingIndex = payaliasToCaseNo(params.get("toolsAlias"));
				Log.w("电信计费", "购买取消！--" + billingIndex);
				ydmmBuyCallback(-101);
				mChinaChess.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, "购买取消！", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	/**
	 * Offsets the case number by a fixed base: case 3 gives alias "5064213", and payaliasToCaseNo
	 * subtracts the same base to get 3 back.
	 */
	private static String caseNoToPayalias(int caseNo) {
		return "" + (5064210 + caseNo);
	}
	/**
	 * Integer.parseInt throws NumberFormatException for a null or non-numeric alias.
	 */
	static int payaliasToCaseNo(String payAlias) {
		return Integer.parseInt(payAlias) - 5064210;
	}
	static public void ydjdBuy(int _caseNo)
	{		
		
	}
	
	static public void ydmmBuy(int _caseNo)
	{
		
	}
	
	/**
	 * Shows the exit confirmation on the UI thread. Confirming calls native ExitBy2Click;
	 * cancelling does nothing.
	 */
	static public void exitTip()
	{
		mChinaChess.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CheckTool.exit(mChinaChess, new ExitCallBack() {
					public void exit() {
						ExitBy2Click();
					}
					public void cancel() {
					}
				});
			}
		});
	}
	
	/**
	 * Opens the more-games view, also on the UI thread.
	 */
	static public void moreGame() {
		mChinaChess.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            CheckTool.more(mChinaChess);
	        }
	    });
	}
	
	public static DialogInterface.OnKeyListener keylistener;
	/**
	 * Restarts discovery. It clears the found devices (adapter.clear() also empties
	 * deviceListName, since the adapter is built over that list). It then swaps the client
	 * receiver for a new one through startBluetoothClientService and locks the search button for
	 * 20 seconds. The service is started again without being stopped first, and a registered
	 * client receiver is required.
	 */
	public static class SearchBtnListener implements View.OnClickListener{
		Handler mHandler = new Handler();			
		@Override
		public void onClick(View v) {
			if(adapter!=null){
				deviceList.clear();
				adapter.clear();
			}	
			getContext().unregisterReceiver(btClientBroadcastReceiver);
			startBluetoothClientService();
			bluetoothSearchBtn.setClickable(false);
			bluetoothSearchBtn.setBackgroundResource(R.drawable.common_button_dis);
			mHandler.postDelayed(mRunnable, 20*1000);
		}	
		/**
		 * Re-enables both buttons, including the cancel button, which the item-click handler may
		 * have disabled.
		 */
		Runnable mRunnable = new Runnable() {		
			@Override
			public void run() {
				bluetoothSearchBtn.setClickable(true);
				bluetoothSearchBtn.setBackgroundResource(R.drawable.common_button_nor);
				bluetoothCancleBtn.setClickable(true);
				bluetoothCancleBtn.setBackgroundResource(R.drawable.common_button_nor);
			}
		};
	}
	
	/**
	 * Closes the dialog, ends the client session, and has native code run ShowSoC on the GL
	 * thread, the same native call the back key makes.
	 */
	public static class CancleBtnListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			bluetoothDialog.cancel();
			stopBluetoothClient();
			sCocos2dxHelperListener.runOnGLThread(new Runnable(){

				@Override
				public void run() {
					JniHelper.ShowSoC();
				}});			
		}		
	}
	
	/**
	 * --------------------获取蓝牙名称------------------------
	 * 
	 */
	public static String getBluetoothHostName(){
		// Reads the local adapter's name; getDefaultAdapter() returns null on hardware without
		// Bluetooth.
		return BluetoothAdapter.getDefaultAdapter().getName();
		
	}
	
	/**
	 * Each send method below wraps one TransmitBean, tagged with a MSG_TYPE_ value and its payload
	 * if any, in an ACTION_DATA_TO_SERVICE broadcast under the key "DATA". The broadcast is
	 * fire-and-forget, with no reply or delivery check here.
	 */
	public static void sendOppoName(String oppoName){
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_CLIENT_NAME");
		data.setOppoName(oppoName);
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	}
	
	/**
	 * Sends the raw status value; no range is checked.
	 */
	public static void sendStatus(int status){
	
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_STATUS");
		data.setPlayerStatus(status);
		Log.i("status", status+"");
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	
	}
	/**
	 * The move travels as a single int and is sent without validation.
	 */
	public static void sendMove(int move){
		Log.i("move", move+"");
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_MOVE");
		data.setMove(move);
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	}
	
	public static void sendResult(String result){
		Log.i("sendResult------------", result+"");
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_RESULT");
		data.setResult(result);
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	}
	
	/**
	 * Log.i rejects a null message, so giveUp must not be null here, unlike sendResult, whose
	 * result+"" tolerates null.
	 */
	public static void sendGiveUp(String giveUp){
		Log.i("giveUp-------------", giveUp);
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_GIVEUP");
		data.setGiveUp(giveUp);
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	}
	
	public static void sendToCancle(){

		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_CANCLE");
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	}
	
	/**
	 * Draw and undo requests carry only their message type; the matching answers, SendDrawAck and
	 * SendUndoAck, carry the boolean reply.
	 */
	public static void sendDrawReq(){
		Log.i("draw-------------", "");
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_DRAW");
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);			
	}
	
	public static void SendDrawAck(boolean isDraw){
		Log.i("isDraw-------------", "");
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_ISDRAW");
		data.setDraw(isDraw);
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	}
	
	public static void sendUndoReq(){
	
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_REGRET");
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	}
	
	public static void SendUndoAck(boolean isRegret){
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_ISREGRET");
		data.setRegret(isRegret);
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	}
	
	/**
	 * Like the cancel message, this carries only its type.
	 */
	public static void sendBack(){
		TransmitBean data = new TransmitBean();
		data.setMsgType("MSG_TYPE_BACK");
		Intent sendDataIntent = new Intent("ACTION_DATA_TO_SERVICE");
		sendDataIntent.putExtra("DATA", data);
		getContext().sendBroadcast(sendDataIntent);
	}
	/**
	 * Throws NullPointerException if called before the first SHOW_BLUETOOTH_LIST has created the
	 * dialog.
	 */
	public static boolean isDialogShowing() {
		return bluetoothDialog.isShowing();
	}
}
