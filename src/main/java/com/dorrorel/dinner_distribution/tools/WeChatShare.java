/*
 * Shares a link as soon as it is constructed: scene 2 opens the Android text chooser, and any
 * other scene sends a WeChat webpage message. When an image URL is given, a worker thread fetches
 * the image and posts message 1 to messageHandler. The handler has the image written to a file on
 * another thread, and the send happens when message 2 comes back. Without an image URL, the
 * launcher icon is the thumbnail and the send is immediate. thumbnailBitmap carries the image from
 * the download thread to the handler.
 */
package com.dorrorel.dinner_distribution.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.dorrorel.dinner_distribution.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WeChatShare {
    private Context context;
    /**
     * 2 means plain-text sharing. Any value other than 0 and 2 goes out as a timeline share with
     * no title set, because req.scene only tests for 0.
     */
    private int shareScene = 0;//0 session  1 timeline
    private IWXAPI wxApi;
    private String title;
    private Bitmap thumbnailBitmap;
    private String siteName,appTitle,shareUrl,webpageUrl,description;
    ImageLoader imageLoader;
    private String shareText,extraText;

    public WeChatShare(Context context, int shareScene, String title,
                       String shareUrl, String webpageUrl, String description) {
        this.context = context;
        this.shareScene = shareScene;
        this.title = title;
        this.shareUrl = shareUrl;
        this.webpageUrl = webpageUrl;
        this.description = description;

        siteName = context.getResources().getString(R.string.mulazim_title);
        appTitle = context.getResources().getString(R.string.mulazim_app_title);
        wxApi =  WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Construction itself starts the share. messageHandler already exists at this point,
        // because field initializers run before the constructor body.
        if(shareScene==2){
            shareAsText();
        }else{
            shareAsWebpage(shareScene);
        }
    }

    private void shareAsText(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Title and link are joined by one space; a null or empty webpageUrl falls back to the
        // same site literal as ApiUrls.appWebsite.
        shareText = title+" "+("".equals(webpageUrl)||webpageUrl==null?"http://app.vendor.example":webpageUrl);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        context.startActivity(Intent.createChooser(shareIntent, "\u062a\u0627\u0644\u0644\u0627\u06ad"));
    }

    private void shareAsWebpage(int shareScene){
        // A non-empty image URL takes the asynchronous path through messageHandler; only the else
        // branch sends from here.
        if(!"".equals(shareUrl)&&shareUrl!=null){
            loadBitmapFromUrl(shareUrl);
        }else{
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "".equals(webpageUrl)||webpageUrl==null?"http://app.vendor.example":webpageUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);

            // For scene 0 with a title, the title becomes title-siteName and the description goes
            // in its own field: "Soup" with site "S" gives "Soup-S". With no title, only appTitle
            // is set.
            if (shareScene == 0) {
                if(title==null||title.equals("")){
                    msg.title = appTitle;
                }else{
                    msg.title = title+"-"+siteName;
                    msg.description = description;
                }
            } else if (shareScene == 1) {
                if(title==null||title.equals("")){
                    msg.title = appTitle;
                }else{
                    msg.title = title+"-"+siteName+'\n'+description;
                }
            }

            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Only 0 maps to a chat session; 1 and any other value map to the timeline.
            req.scene = shareScene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread building this
     * object, and that thread must have one. Message 1 comes from loadBitmapFromUrl() and message
     * 2 from saveBitmapToFile().
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {//消息队列处理消息的方法
            super.handleMessage(msg);
            switch (msg.what) {
                // A failed or undecodable download leaves thumbnailBitmap null, so the launcher
                // icon is stored instead and the chain still reaches message 2.
                case 1:
                    DebugLog.logDetail(thumbnailBitmap==null?"bitmapPic null":"bitmapPic not null");
                    if(thumbnailBitmap!=null){
                        saveBitmapToFile(thumbnailBitmap,"sdcard/img.jpg");
                    }else{
                        thumbnailBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

                        saveBitmapToFile(thumbnailBitmap,"sdcard/img.jpg");
                    }
                    break;
                // Repeats the title and scene rules of shareAsWebpage(); only the thumbnail source
                // differs, read through ImageUtils.decodeScaledBitmap.
                case 2:
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "".equals(webpageUrl)||webpageUrl==null?"http://app.vendor.example":webpageUrl;

                    WXMediaMessage mediaMsg = new WXMediaMessage(webpage);

                    if (shareScene == 0) {
                        if(title==null||title.equals("")){
                            mediaMsg.title = appTitle;
                        }else{
                            mediaMsg.title = title+"-"+siteName;
                            mediaMsg.description = description;
                        }
                    } else if (shareScene == 1) {
                        if(title==null||title.equals("")){
                            mediaMsg.title = appTitle;
                        }else{
                            mediaMsg.title = title+"-"+siteName+'\n'+description;
                        }
                    }

                    mediaMsg.setThumbImage(ImageUtils.decodeScaledBitmap("/mnt/sdcard/img.jpg",150,150));

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = mediaMsg;
                    req.scene = shareScene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
            }
        }
    };

    /**
     * Writes the bitmap as JPEG at quality 100 on a new thread, then posts message 2 whether or
     * not the write succeeded, since the post sits after both catch blocks.
     */
    public void saveBitmapToFile(final Bitmap bitmap, final String path) {
        final FileOutputStream os[] = {null};
        new Thread(new Runnable() {//多线程的操作
            @Override
            public void run() {
                try {
                    os[0] = new FileOutputStream(path);
                    if (os[0] != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os[0]);
                        os[0].flush();
                        os[0].close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                messageHandler.obtainMessage(2).sendToTarget();
            }
        }).start();
    }

    /**
     * Fetches and decodes the image on a new thread; on an I/O error or undecodable data, the
     * bitmap stays null.
     */
    private void loadBitmapFromUrl(final String url){
        final URL[] u = {null};
        final Bitmap[] bitmap = {null};
        new Thread(new Runnable(){//多线程的操作
            @Override public void run(){//开启多线程下载图片地址
                try{
                    u[0] =new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try{
                    u[0] =new URL(url);
                    HttpURLConnection httpURLConnection=(HttpURLConnection)u[0].openConnection();//得到链接，打开
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.connect();//链接
                    InputStream in=httpURLConnection.getInputStream();
                    bitmap[0] =BitmapFactory.decodeStream(in);//此时转换成bitmap形式
                    in.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                //把结果丢给主线程
                DebugLog.logDetail(bitmap[0]==null?"bitmap  null":"bitmap not null");
                // The result is stored before message 1 is sent, so the handler reads it only
                // after the download has finished. The store happens even when the result is null.
                thumbnailBitmap = bitmap[0];
                messageHandler.obtainMessage(1).sendToTarget();

            }}).start();
    }




}
