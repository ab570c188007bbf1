/*
 * Lets the user apply for after-sales service on one order: pick a refund reason loaded from the
 * server, choose one of two modes, write a note, attach photos and submit. initData wires the
 * views, loads the reasons with ret_rea and seeds the photo list with one add-tile entry. Tapping
 * that tile opens a dialog whose answer arrives in isChoose, which starts the gallery or the
 * camera. onActivityResult passes each returned image to getBitmapFromUri, which compresses it and
 * inserts it before the add tile. On submit, if the list's first entry holds a file, the photos
 * are Base64-encoded and sent as JSON through Volley; otherwise the form is posted through OkGo
 * without images.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.base.MutualApplication;
import com.example.administrator.kenaiya.common.bean.AfterBean;
import com.example.administrator.kenaiya.common.dialog.MineAvatarDialog;
import com.example.administrator.kenaiya.common.http.Status;
import com.example.administrator.kenaiya.common.http.volley.MyEntity;
import com.example.administrator.kenaiya.common.http.volley.VolleyUtil;
import com.example.administrator.kenaiya.common.okgo.DialogCallback;
import com.example.administrator.kenaiya.common.toast.ToastFinishUtil;
import com.example.administrator.kenaiya.common.toast.ToastUtil;
import com.example.administrator.kenaiya.common.util.AppUtils;
import com.example.administrator.kenaiya.common.util.BitMap;
import com.example.administrator.kenaiya.common.util.HintUtil;
import com.example.administrator.kenaiya.common.util.Loading;
import com.example.administrator.kenaiya.common.util.PicUtils;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.common.view.MyGridView;
import com.example.administrator.kenaiya.kenaiya.mine.adapter.AddJournalAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请售后
 */

public class AfterSaleActivity extends BaseActivity implements MineAvatarDialog.BackChoose {

    /**
     * The eight annotated views are assigned in initView through ButterKnife.inject and are null
     * before that.
     */
    @InjectView(R.id.gridview)
    MyGridView gridview;
    @InjectView(R.id.text1)
    TextView textView;
    @InjectView(R.id.tuihuo1)
    ImageView tui1;
    @InjectView(R.id.tuihuo2)
    ImageView tui2;
    @InjectView(R.id.cancel_tv)
    TextView cancel_tv;
    @InjectView(R.id.ok_tv)
    TextView okTv;
    @InjectView(R.id.refund_yuanyin_li)
    LinearLayout refund_yuanyin_li;
    @InjectView(R.id.contented)
    EditText contented;
    private AddJournalAdapter addJournalAdapter;
    private Loading loading;
    private PopupWindow afterWindow;
    private ListView afterlv;
    private AfterAdapter afterAdapter;
    private File tempFile;
    /**
     * 0 means a single image is picked with the system picker and is not added to the list. 1, set
     * when the add tile is tapped, means multi-select and adding each picture to the list.
     */
    private int type = 0;
    /**
     * Photos shown in the grid. After initData its last entry is the add tile (type 1, no file),
     * and new photos are inserted in front of it.
     */
    private List<MyEntity> list = new ArrayList<>();
    /**
     * How many pictures the multi-image selector may still return; it is passed as
     * max_select_count. It is reduced after each camera shot in list mode, recomputed after each
     * gallery return and raised by delete.
     */
    private int number = 5;
    private static final int PHOTO_REQUEST_CAREMA = 1;
    private Uri imageUri;
    private final static int PHOTO_REQUEST_GALLERY = 2;
    /**
     * 1 or 2 depending on whether tui1 or tui2 is marked; sent as the type parameter in both
     * submit paths.
     */
    private int modeType = 1;
    private String id;
    /**
     * Id of the chosen refund reason, sent as relation_id. It stays 0 until the reason list loads
     * with at least one entry.
     */
    private int afterId = 0;

    /**
     * Function :处理返回值
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("requestCode", requestCode + "----" + resultCode);
        // 结果码不等于取消时候
        //返回从文件选择
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode != RESULT_CANCELED) {
            if (hasSdcard()) {
                // In single mode the system picker returns one Uri in data.
                if (type == 0) {
                    getBitmapFromUri(data.getData(), type, 0);
                } else {
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");


                    // Example: the list holds two photos plus the add tile (size 3) and three are
                    // picked, so number = 10 - 3 - 3 = 4. The size is read before the new photos
                    // are inserted.
                    number = 10 - list.size() - path.size();

                    for (int i = 0; i < path.size(); i++) {
                        Log.d("相册返回--", path.get(i));
                        // The selector returns plain file paths, so the parsed Uri has no scheme
                        // and getRealFilePath uses its path. Passing i keeps the compressed file
                        // names of one batch apart when they share the same second.
                        getBitmapFromUri(Uri.parse(path.get(i)), type, i);
                    }
                }
            } else {
                Toast.makeText(AfterSaleActivity.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA && resultCode != RESULT_CANCELED) {
            if (hasSdcard()) {
                // The camera wrote into tempFile from camera(), so a file Uri to it is enough for
                // getRealFilePath, whatever Uri was handed to the camera.
                Uri uri = Uri.fromFile(tempFile);
                if (type == 1) {
                    number--;
                }
                getBitmapFromUri(uri, type, 0);

            } else {
                ToastUtil.getInstance(AfterSaleActivity.this).setMessage("未找到存储卡，无法存储照片！");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //编码文件
    public String encodeBase64File(File file) throws Exception {
        // Reads the file into a buffer sized from its length. Base64.DEFAULT wraps the encoded
        // output into lines.
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public void success() {
        dismiss();
        ToastFinishUtil.getInstance(AfterSaleActivity.this).setMessage("提交成功!");
    }

    /**
     * Function :判断是否存在SD卡
     */

    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Function:获得回调结果
     */

    @Override
    public void isChoose(boolean isChoose) {
        // true from the dialog means the gallery and false means the camera.
        if (isChoose) {
            gallery();
        } else {
            camera();
        }
    }

    @Override
    protected void onStop() {
        // Cancels every request tagged "volley", the tag volley() sets, so the listeners of a
        // pending submit are not called after the page stops.
        super.onStop();
        // 页面停止，取消网络请求
        MutualApplication.getRequestQueue().cancelAll("volley");
    }

    /**
     * Function :接口--获取本地照片
     */

    public void gallery() {
        requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                // In list mode the multi-image selector is capped at number pictures and returns
                // paths under select_result. In single mode the system picker returns one image.
                if (type == 1) {
                    Intent intent = new Intent(AfterSaleActivity.this, MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 最大可选择图片数量
                    intent.putExtra("max_select_count", number);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

                }

            }

            @Override
            public void denied() {
                Toast.makeText(AfterSaleActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Function :接口--拍摄照片
     */

    public void camera() {
        // Names the capture file after the current time, to the second, in the external storage
        // root. The file is set before the permission request so onActivityResult can find it.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMddhhmmss");
        String filename = timeStampFormat.format(new Date());
        tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
        requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                // 判断存储卡是否可用，存储照片文件
                if (hasSdcard()) {
                    imageUri = Uri.fromFile(tempFile);
                    // From Android N a file Uri passed in an intent raises
                    // FileUriExposedException, so a content Uri from the FileProvider registered
                    // as package name plus ".fileprovider" is used. The read grant below lets the
                    // camera app reach it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(AfterSaleActivity.this, AppUtils.getPackageName(AfterSaleActivity.this) + ".fileprovider", tempFile);//通过FileProvider创建一个content类型的Uri
                    }
                    Intent i = new Intent();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                    i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(i, PHOTO_REQUEST_CAREMA);
                } else {
                    Toast.makeText(AfterSaleActivity.this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                    Log.e("asd", "设备没有SD卡");

                }
            }

            @Override
            public void denied() {
                Toast.makeText(AfterSaleActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Function:压缩照片并加入列表
     */


    public void getBitmapFromUri(Uri uri, int type, int i) {

        // The compressed copy goes to a path built from getFilesDir(), type, the batch index i and
        // the timestamp. The identical string is rebuilt below to open the result, so both must
        // stay in step.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyyMMdd_hhmmss");
        String filename = timeStampFormat.format(new Date());
        /**
         * 压缩
         */
        PicUtils.compress(getRealFilePath(uri), this.getFilesDir() + "P" + type + i + "_" + filename + "_" + ".png");
        /**
         * 获得压缩后的文件，未能写出时不加入列表
         */
        File file = new File(this.getFilesDir() + "P" + type + i + "_" + filename + "_" + ".png");
        if (!file.exists()) {
            return;
        }
        /**
         * 类型为1时把照片加入列表，列表满9项时替换最后一项
         */
        if (type == 1) {
            // Example: with eight photos plus the add tile (size 9), the entry at index 8, the add
            // tile, is removed and the new photo appended, leaving nine photos and no tile to tap.
            if (list.size() == 9) {
                list.remove(8);
                MyEntity entity = new MyEntity();
                entity.setType(0);
                entity.setUri(uri);
                entity.setFile(file);
                list.add(entity);

            } else {
                MyEntity entity = new MyEntity();
                entity.setType(0);
                entity.setUri(uri);
                entity.setFile(file);
                // Inserting at size-1 keeps the add tile last: [tile] becomes [photo, tile].
                list.add(list.size() - 1, entity);

            }
        }

        setDate();

    }

    /**
     * Gives the multi-image selector room for one more picture.
     */
    public void delete() {
        number++;
    }

    public void setDate() {

        // Only list mode refreshes the grid; a type 0 pick never changes the list.
        if (type != 0) {

            addJournalAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Turns a Uri into a file-system path. A scheme-less or file Uri gives its path, and a content
     * Uri is queried for the MediaStore DATA column of its first row. Returns null for a null Uri,
     * any other scheme, an empty cursor or a missing column.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    public void dismiss() {
        loading.dismiss();
    }

    @Override
    protected void initData() {
        setText6_0();
        setTitle("申请售后");
        loading = new Loading(AfterSaleActivity.this, R.style.CustomDialog);
        initPopwindow();

        // order_id from the launching intent identifies the order in both submit paths.
        id = getIntent().getStringExtra("order_id");
        // This single entry of type 1 with no file is the add tile; the grid click handler reacts
        // only to it.
        MyEntity entity = new MyEntity();
        entity.setType(1);
        list.add(entity);
        // Starts loading the reasons; its callback fills the reason text and afterId when it
        // arrives.
        ret_rea();

        tui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeType = 1;
                tui1.setImageResource(R.drawable.xuanzhong);
                tui2.setImageResource(R.drawable.weixuanzhong);
            }
        });
        tui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeType = 2;
                tui1.setImageResource(R.drawable.weixuanzhong);
                tui2.setImageResource(R.drawable.xuanzhong);

            }
        });

        refund_yuanyin_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> encodedImages = new ArrayList<String>();
                JSONArray json = new JSONArray();
                if (list != null && list.size() > 0) {
                    // Photos go before the add tile, so a file on the first entry means at least
                    // one photo exists. In that case images go with the Volley request; otherwise
                    // the OkGo request is sent without them.
                    if (list.get(0).getFile() != null) {

                        for (int m = 0; m < list.size(); m++) {
                            File file = list.get(m).getFile();
                            try {
                                // The add tile has no file, so file.getPath() throws for it and
                                // the catch skips that entry. Only the photos reach json.
                                String encoded = BitMap.encodeBase64File(file.getPath());
                                encodedImages.add(encoded);
                                Log.d("wenjain-", encoded);
                                Log.d("wenjain-", file.getPath());
                                json.put(encoded);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        refund(json);
                    } else {
                        refund();
                    }
                } else {
                    refund();

                }

            }
        });

        addJournalAdapter = new AddJournalAdapter(AfterSaleActivity.this, list);
        gridview.setAdapter(addJournalAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile responds. Setting type to 1 makes the next picked images go
                // into the list.
                if (list.get(position).getType() == 1) {
                    type = 1;
                    MineAvatarDialog mineAvatarDialog = new MineAvatarDialog(AfterSaleActivity.this, R.style.Dialog);
                    mineAvatarDialog.getWindow().setGravity(Gravity.CENTER);
                    mineAvatarDialog.show();
                    // Registers this activity as the dialog's BackChoose, so the choice comes back
                    // through isChoose.
                    mineAvatarDialog.getChoose(AfterSaleActivity.this);
                }
            }
        });

    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
    }

    /**
     * Lists the refund reasons in the popup, one inflated after_item_layout per row, each showing
     * its reason's content.
     */
    private class AfterAdapter extends BaseAdapter {
        List<AfterBean.DataBean> data;

        public AfterAdapter(List<AfterBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(AfterSaleActivity.this).inflate(R.layout.after_item_layout, null);
            TextView afterText = view.findViewById(R.id.afterText);
            afterText.setText(data.get(position).getContent());
            return view;
        }
    }

    /**
     * The popup wraps its content and holds the reason list, whose adapter is set only when
     * ret_rea succeeds. A background drawable is set along with outside-touchable so that a tap
     * outside the popup closes it.
     */
    private void initPopwindow() {
        afterWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(AfterSaleActivity.this).inflate(R.layout.after_window_layout, null);
        afterlv = view.findViewById(R.id.afterlv);

        afterWindow.setContentView(view);
        //设置点击外面可以被关闭
        afterWindow.setOutsideTouchable(true);
        afterWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Submits the form without images, as form parameters through OkGo. On code SUCCESS the page
     * closes; otherwise the server's msg is shown. A body that is not JSON is only logged.
     */
    private void refund() {
        OkGo.<String>post("https://203.0.113.1:8002/pho/order/refund")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .params("relation_id", afterId)
                .params("order_id", id)
                .params("reason_wap", contented.getText().toString())
                .params("type", modeType)
                .execute(new DialogCallback<String>(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("code") == Status.SUCCESS) {
                                Toast.makeText(AfterSaleActivity.this, "成功", Toast.LENGTH_SHORT).show();
                                finish();

                            } else {
                                Toast.makeText(AfterSaleActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Shows the loading dialog, then builds the body from VolleyUtil.bodyToken plus images, reason
     * id, order id, note and mode, and posts it through volley(). Both listeners dismiss the
     * loading dialog, and a SUCCESS code closes the page.
     */
    private void refund(JSONArray json) {
        loading.show();

        Log.d("订单id---", id);
        try {
            // If no image was encoded, json.get(0) throws, and the exception is only logged.
            Log.d("订单id---", json.get(0).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject body = VolleyUtil.bodyToken(AfterSaleActivity.this);
        try {
            body.put("imgs", json);
            body.put("relation_id", afterId);
            body.put("order_id", id);
            body.put("reason_wap", contented.getText().toString());
            body.put("type", modeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        volley(new com.android.volley.Response.Listener<JSONObject>() {


                   @Override
                   public void onResponse(JSONObject response) {

                       Log.d("resoos", response.toString());
                       loading.dismiss();
                       try {
                           JSONObject object = new JSONObject(response.toString());
                           if (object.getInt("code") == Status.SUCCESS) {
                               Toast.makeText(AfterSaleActivity.this, "成功", Toast.LENGTH_SHORT).show();
                               finish();
                           } else {
                               ToastUtil.getInstance(AfterSaleActivity.this).setMessage(object.getString("msg"));

                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
               }, new com.android.volley.Response.ErrorListener()

                       {
                           @Override
                           public void onErrorResponse(VolleyError error) {
                               loading.dismiss();
                               HintUtil.network_error(AfterSaleActivity.this);
                           }
                       }

                , body, "https://203.0.113.1:8002/pho/order/refund");

    }

    /**
     * Posts json to url as a JSON request. The "volley" tag links it to the cancelAll in onStop.
     */
    public void volley(com.android.volley.Response.Listener<JSONObject> jsonResponse, com.android.volley.Response.ErrorListener errorListener, JSONObject json, String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, json, jsonResponse, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/json;charset=UTF-8";
            }
        };
        //不缓存，超时50秒且不重试
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        jsonObjectRequest.setTag("volley");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }

    private void showWindow() {
        // Opens the reason list below the reason row unless it is already showing.
        if (!afterWindow.isShowing()) {
            afterWindow.showAsDropDown(refund_yuanyin_li);
        }
    }

    /**
     * Fetches the refund reasons. On SUCCESS the first reason is preselected into textView and
     * afterId, and the popup list is filled. Tapping a row copies its content and id and closes
     * the popup.
     */
    private void ret_rea() {
        OkGo.<AfterBean>post("https://203.0.113.1:8002/pho/order/ret_rea")
                .params("token", UserInfoUtil.getInstance().getUser(this).getToken())
                .execute(new DialogCallback<AfterBean>(AfterSaleActivity.this) {
                    @Override
                    public void onSuccess(Response<AfterBean> response) {
                        if (response.body().getCode() == Status.SUCCESS) {
                            // Final so the row listener below can read it.
                            final List<AfterBean.DataBean> data = response.body().getData();
                            if (data != null && data.size() > 0) {
                                textView.setText(data.get(0).getContent());
                                afterId = data.get(0).getId();

                            }
                            afterAdapter = new AfterAdapter(data);
                            afterlv.setAdapter(afterAdapter);
                            afterlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    textView.setText(data.get(position).getContent());
                                    afterId = data.get(position).getId();
                                    if (afterWindow != null && afterWindow.isShowing()) {
                                        afterWindow.dismiss();
                                    }
                                }
                            });
                        }

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale;
    }
}
