/*
 * Shows one web page inside the app and connects it to native screens through a JavaScript bridge
 * named "AndroidJS". The URL, title, type and log name come from a WebViewActivityExtra intent
 * extra. Bridge calls arrive off the UI thread, so most are passed to InvokingJavaScript.
 * InvokingJavaScript posts work to the UI thread and answers the page by loading "javascript:"
 * URLs that call page functions. A DialogObserver holds whether the category overlay is shown, and
 * this activity, as its Observer, shows or hides ll_dialog on each change. An enter log is posted
 * on create, its returned logID is kept, and a leave log with that ID is sent from onDestroy.
 */
package com.veldatia.damon.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.veldatia.damon.R;
import com.veldatia.damon.adapter.UIFloorAdapter;
import com.veldatia.damon.annotation.DataType;
import com.veldatia.damon.annotation.FindViewById;
import com.veldatia.damon.annotation.GetIntentExtras;
import com.veldatia.damon.annotation.UseNetWork;
import com.veldatia.damon.bean.ShareVideo;
import com.veldatia.damon.bean.ShareWeb;
import com.veldatia.damon.builder.NSIntentBuilder;
import com.veldatia.damon.config.ActiveIDManager;
import com.veldatia.damon.config.MessageIDManager;
import com.veldatia.damon.config.ServerAddressManager;
import com.veldatia.damon.dao.HistoryDao;
import com.veldatia.damon.dialog.UIAlertDialog;
import com.veldatia.damon.dialog.UIProductPopupWindow;
import com.veldatia.damon.dialog.UIShareDialog;
import com.veldatia.damon.download.DamonDownloadManager;
import com.veldatia.damon.entity.HistoryEntity;
import com.veldatia.damon.extra.BaiduMapActivityExtra;
import com.veldatia.damon.extra.PdfExtra;
import com.veldatia.damon.extra.WebViewActivityExtra;
import com.veldatia.damon.http.HttpAddress;
import com.veldatia.damon.http.NSVolleyPostRequest;
import com.veldatia.damon.log.NSLog;
import com.veldatia.damon.manager.ActivityStateManager;
import com.veldatia.damon.manager.AppStartTimeManager;
import com.veldatia.damon.manager.BackManager;
import com.veldatia.damon.manager.MessageManager;
import com.veldatia.damon.manager.TitleBarFactory;
import com.veldatia.damon.manager.UISpecialTitleBarAppearanceManager;
import com.veldatia.damon.manager.UploadLogManager;
import com.veldatia.damon.manager.WebViewURLManager;
import com.veldatia.damon.map.BaiduMapActivity;
import com.veldatia.damon.response.CatalogListResult;
import com.veldatia.damon.response.LogResult;
import com.veldatia.damon.service.ConfigService;
import com.veldatia.damon.utils.NSFileUtility;
import com.veldatia.damon.utils.NSGsonUtility;
import com.veldatia.damon.utils.SystemUtility;
import com.veldatia.damon.verify.VerifyFileResult;
import com.veldatia.damon.verify.VerifyManager;
import com.veldatia.damon.view.UISpecialTitleBar;
import com.olive.tools.CommonUtility;
import com.olive.tools.HttpUtility;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * WebView 
 *
 */
@UseNetWork(value = true)
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends UIBaseTitleActivity implements Observer {

	/** 记录ID **/
	protected String m_recordId="";
	
	/**
	 * Drives the multi-level category list in lv_content; its current floor decides what a row
	 * click does.
	 */
	private UIFloorAdapter adapter;
	private UISpecialTitleBar stb_content; 
	/**
	 * Shared handler for bridge calls; it keeps no state of its own, so the fresh instances
	 * created in showUIProductPopupWindow behave the same.
	 */
	private InvokingJavaScript invokingJavaScript = new InvokingJavaScript();
	//标记运行到当前页面的次数
	private int appearTimes = 0;
	/**
	 * Server ID for this page visit; stays 0 until the enter-log response parses, and onDestroy
	 * sends whatever value it holds.
	 */
	private int logID ;
	private DialogObserver dialogObserver = new DialogObserver();
	/**
	 * Observable holding the category overlay flag; setChanged must come before notifyObservers,
	 * because java.util.Observable skips the notification otherwise.
	 */
	public class DialogObserver extends Observable{
		private boolean isCategoryDialogShow;
		
		public DialogObserver(){
			isCategoryDialogShow = false;
		}

		public boolean isCategoryDialogShow() {
			return isCategoryDialogShow;
		}

		public void setCategoryDialogShow(boolean isCategoryDialogShow) {
			this.isCategoryDialogShow = isCategoryDialogShow;
		}
		
		/**
		 * Forces the overlay closed and still notifies, so observers re-apply GONE even when it
		 * was already hidden.
		 */
		public void dismissCategoryDialogShow(){
			setCategoryDialogShow(false);
			setChanged();
			notifyObservers();
		}
		
		 /**
		  * Flips the flag and notifies; called from the row click, the dismiss area and the
		  * title-bar category button.
		  */
		 public void toggleCategoryDialogShow(){
			if(isCategoryDialogShow){
				setCategoryDialogShow(false);
			}else{
				setCategoryDialogShow(true);
			}
			setChanged();
			notifyObservers();
		}
		
	}
	/**
	 * Assigned in configWebView, not by injection, so it is null until that call.
	 */
	protected WebView wv_content;
	@FindViewById(R.id.ll_dismiss)
	private View ll_dismiss;

	private View ll_dialog;
	
	@FindViewById(R.id.lv_content)
    private ListView lv_content;
	
	/** 加载网页跳转 */
	@GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "WebViewActivityExtra")
	protected WebViewActivityExtra webViewActivityExtra;
	/** 显示的URL */
	protected String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);	
		// 设置返回策略
		BackManager.getInstance().setBackStrategy(mActivity, BackManager.BackStrategy.BACKNORMAL);
		//记录引用对话框显示
		ll_dialog = findViewById(R.id.ll_dialog);
		adapter = new UIFloorAdapter(mActivity);
		// Must run before initTitleBar, which reads webViewActivityExtra for the title-bar
		// appearance and type.
		autoGetIntentExtras();

		initTitleBar(webViewActivityExtra.getTitle());
		
		// Fills the @FindViewById fields (ll_dismiss, lv_content) that the listeners below need.
		autoInjectAllField();
		configWebView();

		// With no network the page is not loaded at all, and the offline image is shown instead.
		if (!HttpUtility.isNetwork(mActivity)) {
			showNetworkProblem();
		} else {
			Map<String, String> cacheMap = new HashMap<String, String>();
			// This header is sent with the first load only; later same-host navigations go through
			// view.loadUrl without it.
			cacheMap.put("cache-control", "must-revalidate");
			wv_content.loadUrl(webViewActivityExtra.getUrl(), cacheMap);
			//加载内容
		}
		// Registered after the load; update runs only on later toggle or dismiss calls, so the
		// overlay keeps its layout visibility until then.
		dialogObserver.addObserver(this);
		//给ListView 设置Adapter
		lv_content.setAdapter(adapter);
		//设置ListView 改变事件监听
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// On floor 3 any real row (position above 0) closes the overlay if it is open and
				// sends that row's product ID to the page; the click then still reaches
				// adapter.next below.
				if(adapter.getCurrentFloor() == 3 && position >0){
					dialogObserver.toggleCategoryDialogShow(); 
					CatalogListResult.Floor1.Floor2.Floor3 floor3 = (CatalogListResult.Floor1.Floor2.Floor3)adapter.getItem(position);
					changeProductID(floor3.getProductID());
				}
				// Row 0 acts as a back row on floors above 1, e.g. floor 2, position 0 calls
				// previous(); on floor 1, position 0 goes to next(0).
				if(adapter.getCurrentFloor() > 1 && position ==0){
					adapter.previous();
				}else{
					adapter.next(position);
				}
			}
			
		});
		ll_dismiss.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialogObserver.toggleCategoryDialogShow();
			}
			
		});
		uploadEnterLog();
	}

   /**
    * Places the offline image over the existing content with addContentView; each call adds
    * another view, and nothing here removes it.
    */
   public void showNetworkProblem() {
		ImageView iv_content = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		iv_content.setImageResource(R.drawable.nowork);
		iv_content.setScaleType(ImageView.ScaleType.CENTER);
		params.topMargin = 0;
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		addContentView(iv_content, params);
	}
   
   public void uploadEnterLog(){
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // pageType is turned into a string by concatenation; sourceType is always "2" for this
        // screen.
        params.put("pageType", webViewActivityExtra.getPageType()+"");
        params.put("sourceType", "2");
        
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ENTER_LOG,
				params, new NSVolleyPostRequest.NSVolleyResponseContent() {
			@Override
			public void responseSuccess(String result)  {
				LogResult logResult=NSGsonUtility.resultToBean(result, LogResult.class);
				// A failed parse or a failed request leaves logID at 0.
				if(logResult!=null){
					logID = logResult.getLogID();
				}
			}
			
			@Override
			public void responseFail() {
				
			}
		});
		requestQueue.add(request);
	}

	@Override
	public void onPageStart() {
		NSLog.d("------onPageStart------>>>>"+webViewActivityExtra.getTitle());
		// The statistics page name prefers logName and falls back to the title; onPageEnd uses the
		// same rule so each start and end pair match.
		if(webViewActivityExtra!=null && !TextUtils.isEmpty(webViewActivityExtra.getLogName())){
			StatService.onPageStart(this, webViewActivityExtra.getLogName());
		}else{
			StatService.onPageStart(this, webViewActivityExtra.getTitle());
		}
	}

	@Override
	public void onPageEnd() {
		if(webViewActivityExtra!=null && !TextUtils.isEmpty(webViewActivityExtra.getLogName())){
			StatService.onPageEnd(this, webViewActivityExtra.getLogName());
		}else{
			StatService.onPageEnd(this, webViewActivityExtra.getTitle());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UploadLogManager.getInstance().uploadLeaveLog(logID);
	}

    /**
     * Called on first display and on every return to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        appearTimes++;
        onPageStart();
        // Reloads only when the back strategy stored for this activity equals BACKREFRESH;
        // onCreate sets BACKNORMAL, so a fresh page does not reload.
        if(BackManager.getInstance().getBackStrategy(mActivity) == BackManager.BackStrategy.BACKREFRESH.getType()){
        	wv_content.reload();
        }
        // The first resume is the initial display, so the page's updatePage() hook is called only
        // from the second appearance on.
        if(appearTimes > 1){
        	invokingJavaScript.updatePage();
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
        onPageEnd();
	}

	@Override
	protected void initTitleBar(String title) {
		stb_content = (UISpecialTitleBar) findViewById(R.id.stb_content);
		// Shows the activity's own title (getTitle()), not the title parameter.
		stb_content.getTitleTextView().setText(getTitle());
		stb_content.getLeftImageView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new UISpecialTitleBarAppearanceManager(stb_content, webViewActivityExtra);//设置appearance
		// Passes the extra's type and link type to the factory; the overrides in TitleBarState
		// decide what the right-hand buttons do.
		new TitleBarState().showTitleBar(webViewActivityExtra.getType(), webViewActivityExtra.getLinktype());//具体appearance
	}

	/**
	 * 配置WebView
	 */
	@SuppressLint("JavascriptInterface")
	protected void configWebView() {
		wv_content = (WebView) findViewById(R.id.wv_content);
		WebSettings settings = wv_content.getSettings();
		// The bridge registered below needs JavaScript; DOM storage, database and app cache let
		// pages keep data between loads.
		settings.setJavaScriptEnabled(true);
		wv_content.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		wv_content.getSettings().setDomStorageEnabled(true);
		wv_content.getSettings().setDatabaseEnabled(true);
		// The app cache lives in an app-specific directory supplied by NSFileUtility.
		wv_content.getSettings().setAppCachePath(NSFileUtility.getWebViewCacheDir(mActivity)); 
		wv_content.getSettings().setAppCacheEnabled(true);// 设置缓存  	
		wv_content.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the app's own server gets this page and its bridge; any other site opens outside the app.
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ServerAddressManager.getInstance().getServerAddress()).getHost())) {
					view.loadUrl(url);
				} else {
					try {
						// Non-matching URLs, including other schemes such as tel: or mailto:, go
						// to whatever app handles them; with no such app the exception is only
						// printed.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Returning true in both branches means the WebView never navigates on its own;
				// every load goes through the branch above.
				return true;
			}
			/**
			 * 服务请求错误处理事件。当WebView从服务请求资源出错时触发该事件。例如404错误
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}
			
			@Override
			public void onFormResubmission(WebView view, Message dontResend, Message resend) {
				// Re-sends POST data on a reload without asking the user.
				resend.sendToTarget();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			} 
			
			
		});
		wv_content.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// Called on every progress step; anything below 100 keeps the progress dialog up,
				// and 100 closes it.
				if (newProgress == 100) {
					showProgress(false, newProgress);
				} else {
					showProgress(true, newProgress);
				}
			}			
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// JavaScript alerts become short toasts; confirm() is called at once so the page
				// script resumes without a dialog.
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				result.confirm();
				System.out.println("-------onJsAlert----->>>>"+message);
				// Returning true stops the WebView from showing its own alert dialog as well.
				return true;
			}
			
			@Override
			public boolean onJsConfirm(WebView view, String url,String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
			
			@Override
			public boolean onJsPrompt(WebView view, String url,String message, String defaultValue,
					JsPromptResult result) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
		});
		// Each method is callable from the page as AndroidJS.name(...); WebView runs them on a
		// background bridge thread, so UI work must be posted to the UI thread.
		wv_content.addJavascriptInterface(new Object() {
			/**
			 * 拨打电话
			 * @param telephone
			 */
			@JavascriptInterface
			public void UserContract(final String telephone){
				invokingJavaScript.UserContract(telephone);
			}
			/**
			 * 转到网页
			 * @param url
			 */
			@JavascriptInterface
			public void gotoWebSite(final String url) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
			}
			/**
			 * 发送邮件
			 * @param email
			 */
			@JavascriptInterface
			public void openEmail(final String email){
				Intent data = new Intent(Intent.ACTION_SENDTO);
				// ACTION_SENDTO matches mail apps only when the data URI uses the mailto: scheme.
				data.setData(Uri.parse(TextUtils.concat("mailto:",email).toString()));//mailto: 是必须加的
				startActivity(data);
			}
			/**
			 * 网页调取播放视频
			 * @param url
			 */
			@JavascriptInterface
			public void showVideo(final String url){
				NSLog.d("----------->视频地址"+url);
		    	try {  
		    	    Intent intent=new Intent(Intent.ACTION_VIEW);  
		    	    String  video_type="video/*";
		    	    Uri uri=Uri.parse(url);  
		    	    intent.setDataAndType(uri, video_type);  
		    	    startActivity(intent); 
		    	} catch (Exception e) {  
		    		showToast("无法播放此视频");
		    	}
			}
			/**
			 * 网络超时，显示网络异常提示
			 */
			@JavascriptInterface
			public void netTimeout(){
				// Posted to the UI thread because showNetworkProblem adds a view.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showNetworkProblem();
					}
				});
			}
			
			@JavascriptInterface
			public void BackToPage(final String type){
				invokingJavaScript.BackToPage(type);
			}
			/**
			 * 下载PDF
			 * @param path
			 * @param name
			 */
			@JavascriptInterface
			public void downloadPDF(final String path,final String name){
				invokingJavaScript.downloadPDF(path,name);
			}
			/**
			 * 获取应用启动时间
			 */
			@JavascriptInterface
			public void getAppStartTime(){
				// The start time is returned by calling the page's getAppStartTimeResult function,
				// not through a return value.
				invokingJavaScript.getAppStartTimeResult();
			}
			
			/**
			 * 显示地图
			 * @param pointer_lng  经度
			 * @param pointer_lat  纬度
			 */
			@JavascriptInterface
			public void ShowMap(final String pointer_lng, final String pointer_lat) {
			  invokingJavaScript.ShowMap(pointer_lng, pointer_lat);
			}
			
			/**
			 * 显示图片
			 * @param imgList
			 */
			@JavascriptInterface
			public void ShowImg(final String imgList,final String pdfList,final String title){
				NSLog.d("------ShowImg------>>>>"+imgList);
				invokingJavaScript.ShowImg(imgList,pdfList,title);
			}
		    
			/**
			 * 获取已经点击过的活动列表
			 * 返回值通过网页的getActivityResult()回调
			 */
			@JavascriptInterface
			public void getActivityState(){
				// The result comes back through the page function getActivityResult.
				invokingJavaScript.getActivityResult();
			}
			/**
			 * 设置活动状态
			 * @param itemID
			 * @param objData
			 */
			@JavascriptInterface
			public void setActivityState(final String itemID,final String objData){
				invokingJavaScript.setActivityState(itemID, objData);
			}
			
			/**
			 * 获取活动详情
			 * @param itemID
			 */
			@JavascriptInterface
			public void getActivityDetailState(final String itemID){
				NSLog.d("--getActivityDetailState--->");
				invokingJavaScript.getActivityDetailState(itemID);
			}
			
			/**
			 * 获取已经点击的通知消息列表
			 */
			@JavascriptInterface
			public void getMessageReadList(){
				invokingJavaScript.getMessageReadResult();
			}
			/**
			 * 设置消息状态
			 * @param itemID
			 */
			@JavascriptInterface
			public void setMessageState(String itemID){
				invokingJavaScript.setMessageState(itemID);
			}
			
			
			/**
			 * 添加产品历史纪录
			 * @param productID
			 */
			@JavascriptInterface
			public void addProductHis(final String productID,final String imgURL,final String productName){
				invokingJavaScript.addProductHis(productID, imgURL, productName);
			}
			/**
			 * 获取产品历史纪录
			 */
			@JavascriptInterface
			public void getProductHisList(){
				invokingJavaScript.getProductHisResult();
			}

			/**
			 * 跳转到新的网页
			 */
			@JavascriptInterface
			public void GoToPage(final String url,final String title,final String type,final String pageType,final String logName){
				NSLog.d("------GoToPage------>>>>"+url+"   "+title+"   "+type+"   "+pageType);
				invokingJavaScript.GoToPage(url,title,type,pageType,logName);
			}
			
			@JavascriptInterface
			public void share(final String title,final String imageURL,final String videoURL){
				NSLog.d("------share------>>>> title = "+title+"  imageURL = "+imageURL+"  videoURL = "+videoURL);
				invokingJavaScript.shareVideo(title, imageURL, videoURL);
			}
		}, "AndroidJS");
	}
	
	/**
	 * Passes the ID to the page as a quoted string, e.g. 42 becomes
	 * javascript:ChangeProductID('42').
	 */
	public void changeProductID(final int productID){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wv_content.loadUrl("javascript:ChangeProductID('"+productID+"')");
			}
		});
	}
	
	/**
	 * Only the show flag is used; the progress number does not reach the dialog.
	 */
	protected void showProgress(boolean show, int progress) {
		if (show) {
			showUIProgressDialog();
		} else {
			dismissUIProgressDialog();
		}
	}
	/**
	 * 其特有的Appearances
	 *
	 */
	public class TitleBarState extends TitleBarFactory{
        
		@Override
		public void productDetailSearch() {   
			stb_content.getRightExtraImageView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showUIProductPopupWindow();
				}
			});
			stb_content.getRightImageView().setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialogObserver.toggleCategoryDialogShow();	
				}
				
			});
			// 启动配置服务
			Intent intent = new Intent();
			intent.setClass(mActivity, ConfigService.class);
			startService(intent);
		}  
		
		@Override
		public void normalAppearance() {
			
		}
		
		@Override
		public void rightShare(){
			stb_content.getRightImageView().setOnClickListener(new View.OnClickListener() { // 分享网页
				@Override
				public void onClick(View v) {
					shareWeb();
				}
			});
		}
		public void suggestionFeedback() {
			stb_content.getRightImageView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new NSIntentBuilder(
							mActivity).setIntentActivity(
							WebViewActivity.class)
							.putSerializableObject(
									new WebViewURLManager(mActivity)
											.suggestionFeedback()).build();
					startActivity(intent);
				}
			});
		}	
		@Override
		public void rightClose() {
			stb_content.getRightImageView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		public void warmPrompt() {
			stb_content.getRightImageView().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new NSIntentBuilder(mActivity)
							.setIntentActivity(WebViewActivity.class)
							.putSerializableObject(
									new WebViewURLManager(mActivity)
											.warmPrompt()).build();
							startActivity(intent);
							// New screen slides in from the bottom while this one stays in place.
							mActivity.overridePendingTransition(R.anim.activity_bottom_in,R.anim.activity_normal);
						}
					});
		}	
		public void settings() {
			stb_content.getRightImageView().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new NSIntentBuilder(
									mActivity).setIntentActivity(
									SettingActivity.class).build();
							startActivity(intent);
						}
					});
		}	
		public void download(){
			stb_content.getRightImageView().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new NSIntentBuilder(
									mActivity).setIntentActivity(
									DownLoadManagerActivity.class).build();
							startActivity(intent);
						}
					});
		}
	}
	
	public void showUIProductPopupWindow() {
		final UIProductPopupWindow popupWindow = new UIProductPopupWindow(mActivity);
		// 以弹出框的右上角为中心，向左偏移30像素
		popupWindow.showAsDropDown(stb_content.getRightExtraImageView(), -30, -2); 
		popupWindow.setNSOnClickListener(new UIProductPopupWindow.NSOnClickListener() {
			@Override
			public void productDescription() {
				// Asks the page to show the product description; the popup closes after the call
				// is posted.
				new InvokingJavaScript().GoToDescription();
				popupWindow.dismiss();
			}
			
			@Override
			public void historySearch() {
				new InvokingJavaScript().GoToHistoryList();
				popupWindow.dismiss();
			}
			
			@Override
			public void downLoadManager() {
				popupWindow.dismiss();
		    	Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(DownLoadManagerActivity.class).build();
				startActivity(intent);
			}
		});
		//隐藏目录框
		dialogObserver.dismissCategoryDialogShow();
	}
	/**
	 * Web 分享
	 */
    public void shareWeb() {
    	UIShareDialog dialog  = new UIShareDialog(mActivity);
    	// Shares this page's title and URL; the two middle fields are left empty.
    	dialog.setShare(new ShareWeb(webViewActivityExtra.getTitle(),"","",webViewActivityExtra.getUrl()));
    	dialog.setUMShareListener(new UMShareListener() {
			
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}
			
			@Override
			public void onResult(SHARE_MEDIA platform) {
		        Toast.makeText(WebViewActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

			}
			
			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Toast.makeText(WebViewActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
				if(t!=null){
					Log.d("throw","throw:"+t.getMessage());
				}
				
			}
			
			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(WebViewActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
			}
		});
    	dialog.show();
		
		
	}
	
	/**
     * observable.notifyObservers() 时更新UI
     * @param observable
     * @param data
     */
	@Override
	public void update(Observable observable, Object data) {
		//判断目录框是否显示
		if(dialogObserver.isCategoryDialogShow){ 
	        ll_dialog.setVisibility(View.VISIBLE);
		}else{
			ll_dialog.setVisibility(View.GONE); 
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		if(wv_content != null){
			// Replacing the page with an empty document after finish stops the old page's scripts
			// while the WebView is torn down.
			wv_content.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);  
		}
	}
	
	/**
	 * Java side of the bridge. Results go back to the page by loading "javascript:fn(args)" URLs,
	 * and calls that touch views or the WebView are posted with runOnUiThread because WebView must
	 * be used on the UI thread.
	 */
	public class InvokingJavaScript{
		
		public void setMessageState(String itemID){
			Log.e("damon", "setMessageState"+itemID);
			// The unread-count change flag is raised only when MessageIDManager reports true for
			// this ID.
			if(MessageIDManager.getInstance().setMessageID(mActivity,itemID)){
				MessageManager.getInstance().setUnreadCountChanged(true);
			}
			
		}
		
		/**
		 * Stores the item's detail data for getActivityDetailState and also records the ID in the
		 * clicked-activity list returned by getActivityResult.
		 */
		public void setActivityState(String itemID,String objData){
			ActivityStateManager.getInstance().setActivityState(itemID, objData);
			ActiveIDManager.getInstance().setActiveID(mActivity, itemID);
		}
		
		public void UserContract(final String telephone){
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SystemUtility.call(mActivity, telephone);
				}
			});
		}

		
		public void BackToPage(final String type){
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Records the back strategy named by the page, then closes this screen.
					BackManager.getInstance().setBackStrategy(mActivity, type);
					finish();
				}
			});
		}
		
		public void downloadPDF(final String path,final String name){
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Files already downloaded or still downloading ask for confirmation before
					// startDownload runs again; any other result starts at once and shows a toast.
					switch (VerifyManager.getInstance().verifyDownloadFile(path)) {
						case DOWNLOADED:
							UIAlertDialog dialog = new UIAlertDialog(mActivity);
							dialog.setContent(VerifyFileResult.DOWNLOADED.getMessage());
							dialog.setConformListener(new UIAlertDialog.ConformListener(){
								@Override
								public void confirm() {
									DamonDownloadManager.getInstance().startDownload(path, name);
								}
							});
							dialog.show();
							break;
						case DOWNLOADING:
							UIAlertDialog dialog1 = new UIAlertDialog(mActivity);
							dialog1.setContent(VerifyFileResult.DOWNLOADING.getMessage());
							dialog1.setConformListener(new UIAlertDialog.ConformListener(){
								@Override
								public void confirm() {
									DamonDownloadManager.getInstance().startDownload(path, name);
								}
							});
							dialog1.show();
							break;
					default:
						DamonDownloadManager.getInstance().startDownload(path, name);
						showToast("该文件成功添加到下载队列");
						break;
					}
				}
			});
		}
		
		public void getAppStartTimeResult(){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String startTime = AppStartTimeManager.getInstance().getStartTime(mActivity);
						wv_content.loadUrl("javascript:getAppStartTimeResult('"+startTime+"')");  
				}
			});
		}
		
		/**
		 * Runs directly on the calling thread; the image list goes in as a string extra next to a
		 * PdfExtra built from the PDF list and title.
		 */
		public void ShowImg(final String imgList, String pdfList,String title) {
			NSLog.d("------ShowImg------>>>>"+imgList);
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(PreviewImageNewsActivity.class).putSerializableObject(new PdfExtra(pdfList,title)).putString("imageList", imgList).build();
			startActivity(intent);
		}

		public void GoToPage(final String url,final String title,final String type,final String pageType,final String logName) {
			NSLog.d("------GoToPage------>>>>"+url+"   "+title+"   "+type+"   "+pageType);
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A new extra for a new WebViewActivity instance; it hides the field of the
					// same name. type and pageType arrive as strings and go through StrToInt.
					WebViewActivityExtra webViewActivityExtra = new WebViewActivityExtra();
					webViewActivityExtra.setLinktype(CommonUtility.StrToInt(type));
					webViewActivityExtra.setTitle(title);
					webViewActivityExtra.setUrl(url);
					webViewActivityExtra.setPageType(CommonUtility.StrToInt(pageType));
					webViewActivityExtra.setLogName(logName);
					Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(WebViewActivity.class).putSerializableObject(webViewActivityExtra).build();
					startActivity(intent);
				}
			});
			
		}
		
		public void shareVideo(String title,String imageURL,String videoURL){
			 UIShareDialog dialog  = new UIShareDialog(mActivity);
			 // The description is a single space rather than an empty string.
			 dialog.setShare(new ShareVideo(title,imageURL," " ,videoURL));
			 dialog.setUMShareListener(new UMShareListener() {
					
					@Override
					public void onStart(SHARE_MEDIA platform) {
					}
					
					@Override
					public void onResult(SHARE_MEDIA platform) {
				        Toast.makeText(WebViewActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

					}
					
					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						Toast.makeText(WebViewActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
						if(t!=null){
							Log.d("throw","throw:"+t.getMessage());
						}
						
					}
					
					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(WebViewActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
					}
				});
	        dialog.show();
		}
		
		
		/**
		 * 获取已经点击的活动列表
		 */
		public void getActivityResult(){
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
	                // The stored list string is placed inside single quotes as the only argument
	                // of getActivityResult.
	                String itemList = ActiveIDManager.getInstance().getActiveID(mActivity);
				     wv_content.loadUrl("javascript:getActivityResult('"+itemList+"')");
				}
			});
		}
		/**产品检索页面-----》查询历史**/
		public void GoToHistoryList() {
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
				     wv_content.loadUrl("javascript:GoToHistoryList('')");
				}
			});
		}
	
		/**显示地图**/
		public void ShowMap(final String pointer_lng, final String pointer_lat) {
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The page sends longitude first, but the map extra takes latitude first, so
					// the order is swapped here.
					BaiduMapActivityExtra extra = new BaiduMapActivityExtra(CommonUtility.StrToFloat(pointer_lat),CommonUtility.StrToFloat(pointer_lng));
					Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(BaiduMapActivity.class).putSerializableObject(extra).build();
					startActivity(intent);
				}
			});
			
		}
		
		/**
		 * 获取已经点击的消息列表
		 */
		public void getMessageReadResult(){
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
	                String itemList = MessageIDManager.getInstance().getMessageID(mActivity);
				     wv_content.loadUrl("javascript:getMessageReadResult('"+itemList+"')");
				}
			});
		}
		
		/**
		 *添加产品历史纪录
		 */
		public void addProductHis(String productID,String imgURL,String productName){
			// Writes to the database on the bridge thread; nothing is posted to the UI thread.
			HistoryEntity historyEntity = new HistoryEntity();
			historyEntity.setProductID(productID);
			historyEntity.setImgURL(imgURL);
			historyEntity.setProductName(productName);
			HistoryDao historyDao  = new HistoryDao(mActivity);
			historyDao.add(historyEntity);
		};
		/**
		 * 获取已有的产品产品历史纪录
		 */
		public void getProductHisResult(){
			HistoryDao  historyDao = new HistoryDao(mActivity);
			List<HistoryEntity> list = historyDao.queryForall();
			// The database query and JSON build happen on the bridge thread; only the loadUrl call
			// is posted.
			final String itemList = NSGsonUtility.beanToJson(list);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				     // JSONObject.quote escapes the JSON and wraps it in double quotes, e.g.
				     // {"a":1} reaches the page as the string "{\"a\":1}", which the page must
				     // parse.
				     wv_content.loadUrl("javascript:getProductHisResult("+JSONObject.quote(itemList)+")");
				}
			});
		}
		
		public void GoToDescription() {
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
				     wv_content.loadUrl("javascript:GoToDescription()");
				}
			});
		}
		/**
		 * 查询活动详情
		 * @param itemID
		 */
		public void getActivityDetailState(final String itemID) {
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
				     String  objData =  ActivityStateManager.getInstance().getActivityDetailState(itemID);
				     // The second argument tells the page whether data exists: "0" with an empty
				     // string when nothing is stored, "1" with the quoted data otherwise.
				     if(objData==null){
				    	 wv_content.loadUrl("javascript:"+"getActivityDetailResult(\"\",\""+ "0" +"\")");
				     }else{
				    	 wv_content.loadUrl("javascript:"+"getActivityDetailResult("+JSONObject.quote(objData)+",\""+ "1" +"\")");
				     }
				}
			});
		}
		
		public void updatePage() {
	        runOnUiThread(new Runnable() {
				@Override
				public void run() {
				     // Page hook called by onResume from the second appearance on.
				     wv_content.loadUrl("javascript:updatePage()");
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results on to UMShareAPI so the share dialogs receive the results of the
		// screens they opened.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
