/*
 * Lets the user pick a community from three lists and hands the choice back to the screen that
 * opened this one. onCreate finds the views, shows the current community from static
 * HomePageFragment fields, and starts three independent requests: an AMap reverse-geocode lookup
 * for nearby points, plus two server calls for history and permanent communities. Each reply fills
 * its own list and posts a message to the handle Handler, whose arg1 (1 near, 2 history, 3
 * permanent) picks which ListView gets a fresh adapter. Tapping a row copies its name, location,
 * id, address, province and city into a result Intent, fires a select upload for that row without
 * waiting for its reply, and finishes. All three replies write the shared province and city
 * fields, so their values depend on which reply was parsed last.
 */
package com.zennetro.jrj.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.adapter.HistoricalCommunityAdapter;
import com.zennetro.jrj.adapter.NearCommunityAdapter;
import com.zennetro.jrj.adapter.PermanentAdapter;
import com.zennetro.jrj.communityIofo.HistoricalCommunityInfo;
import com.zennetro.jrj.communityIofo.NearCommunityInfo;
import com.zennetro.jrj.communityIofo.PermanentAdapterInfo;
import com.zennetro.jrj.fragment.HomePageFragment;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.ListViewOnChildrenWithScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SanTaiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * firsttime and lasttime are shared by all three loaders. Each start overwrites the previous
     * stamp, so the duration logged in oftenCommunity is measured from whichever loader started
     * last.
     */
    long firsttime;
    long lasttime;
    long lasttimezong;
    long firsttimezong;//获取社区时间
    /**
     * Row data for the three lists. Each adapter is built on the same list instance, so a tapped
     * position indexes straight into these lists. Only oftenCommunity clears its list before
     * loading; the near and history loaders append.
     */
    private List<HistoricalCommunityInfo> historicalCommunityInfos = new ArrayList<HistoricalCommunityInfo>();
    private List<NearCommunityInfo> nearCommunityInfos = new ArrayList<NearCommunityInfo>();
    private List<PermanentAdapterInfo> permanentAdapterInfos = new ArrayList<PermanentAdapterInfo>();
    /**
     * Shared area fields. The near reply sets all three from addressComponent. History and
     * permanent replies overwrite city and province with each row's cityname and pname, so the
     * last row of the last parsed reply wins. district is set only by the near reply.
     */
    private String province, city, district;
    private ListView listViewNear, listViewHistorical, listviewPermanent;
    private LinearLayout changzhu, lishi, fujinshequ;//常住社区,历史社区,附近社区
    private TextView now_community, now_address;
    private LinearLayout top_back;
    private TextView title;//标题
    private String token;

    /**
     * Created while the activity is constructed on the main thread, so adapter and height updates
     * run there wherever a reply arrives. arg1 selects the section; any other value matches no
     * branch and is simply consumed by returning true.
     */
    private Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int section = msg.arg1;
            if (section == 1) {
                NearCommunityAdapter nearCommunityAdapter = new NearCommunityAdapter(SanTaiActivity.this, nearCommunityInfos);
                listViewNear.setAdapter(nearCommunityAdapter);
                //将该listview显示完整
                ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(listViewNear);
            } else if (section == 2) {
                // Sections 2 and 3 make their block visible again. This undoes the GONE that
                // onCreate sets for a logged-out user whenever the server still returns rows.
                // Section 1 leaves fujinshequ's visibility untouched.
                lishi.setVisibility(View.VISIBLE);
                //历史社区
                HistoricalCommunityAdapter adapter = new HistoricalCommunityAdapter(SanTaiActivity.this, historicalCommunityInfos);
                listViewHistorical.setAdapter(adapter);
                //将该listview显示完整
                ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(listViewHistorical);

            } else if (section == 3) {
                //常住社区
                changzhu.setVisibility(View.VISIBLE);
                PermanentAdapter adapter = new PermanentAdapter(SanTaiActivity.this, permanentAdapterInfos);
                listviewPermanent.setAdapter(adapter);
                //将该listview显示完整
                ListViewOnChildrenWithScrollView.setListViewHeightBasedOnChildren(listviewPermanent);
            }
            return true;
        }
    });


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         *  设置内容页面
         */
        setContentView(R.layout.activity_santai_v);

        /**
         *  变量初始化
         */
        changzhu = (LinearLayout) findViewById(R.id.changzhushequ);
        lishi = (LinearLayout) findViewById(R.id.lishishequ);
        fujinshequ = (LinearLayout) findViewById(R.id.fujinshequ);
        // GetToken decides the logged-in state here, while the three select uploads read the token
        // straight from the data preferences instead.
        token = GetToken.GetMyToken(getApplicationContext());
        Log.d("tokensantai", "token变化: " + (token != null));
        // A null token hides the permanent and history blocks, but both requests are still sent
        // below without an Authorization header.
        if (token == null) {//未登录
            changzhu.setVisibility(View.GONE);
            lishi.setVisibility(View.GONE);
        }
        // setNowCommunity must not run before this assignment.
        now_community = (TextView) findViewById(R.id.now_community);
        now_address = (TextView) findViewById(R.id.now_address);


        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("选择社区");

        listViewHistorical = (ListView) findViewById(R.id.historical_community);
        listViewNear = (ListView) findViewById(R.id.near_community);
        listviewPermanent = (ListView) findViewById(R.id.permanent_community);

        //网络请求附近社区
        MyApplication.mlocationClient.startLocation();//启动定位
        firsttimezong = System.currentTimeMillis();
        // The regeo request reads MyApplication.location at once. It uses whatever position is
        // already stored; the location started just above is not awaited. When hasLocationPermission is false, no
        // near request is made and the section stays hidden.
        if (!MyApplication.hasLocationPermission) {//关闭了定位
            fujinshequ.setVisibility(View.GONE);
        } else {//未关闭定位
            loadNearCommunities();
        }
        //获取当前社区
        setNowCommunity();
        //常住社区
        oftenCommunity();
        //历史社区
        historyCommunity();

        // The three item listeners differ only in their source list and upload method. The upload
        // is asynchronous, so finish() runs before its reply arrives. A JSONException while
        // building the body is only printed, and the result is still returned.
        listViewNear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent in = new Intent(SanTaiActivity.this, HomePageFragment.class);
                // Every item listener builds the same result extras: nearName, location, id,
                // addressC, province, city. For near items, province and city come from the row,
                // the current position's area, since history and permanent replies overwrite the
                // shared fields.
                in.putExtra("nearName", nearCommunityInfos.get(position).getNearCommunityName());//name赋值
                in.putExtra("location", nearCommunityInfos.get(position).getLocation());//location
                in.putExtra("id", nearCommunityInfos.get(position).getId());
                Log.d("address", "onItemClick: " + nearCommunityInfos.get(position).getNearCommunityAddress());
                in.putExtra("addressC", nearCommunityInfos.get(position).getNearCommunityAddress());//address
                in.putExtra("province", nearCommunityInfos.get(position).getProvince());
                in.putExtra("city", nearCommunityInfos.get(position).getCity());

                try {
                    setSheQu(position);//上传选择的社区
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Result code 0 has the same value as Activity.RESULT_CANCELED, so the caller
                // tells a pick apart by the presence of these extras, not by the code.
                setResult(0, in);
                finish();

            }
        });
        listViewHistorical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(SanTaiActivity.this, HomePageFragment.class);
                // For history rows, province and city are the server's pname and cityname for that
                // same row.
                in.putExtra("nearName", historicalCommunityInfos.get(position).getCommunityName());//name赋值
                in.putExtra("location", historicalCommunityInfos.get(position).getLocation());//location
                in.putExtra("id", historicalCommunityInfos.get(position).getId());
                Log.d("id00location", "onItemClick: "+historicalCommunityInfos.get(position).getId()+historicalCommunityInfos.get(position).getLocation());
                in.putExtra("addressC", historicalCommunityInfos.get(position).getCommunityAddress());//address
                in.putExtra("province", historicalCommunityInfos.get(position).getProvince());
                in.putExtra("city", historicalCommunityInfos.get(position).getCity());


                try {
                    setLiShiSheQu(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                setResult(0, in);
                finish();
            }
        });

        listviewPermanent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(SanTaiActivity.this, HomePageFragment.class);
                // For permanent rows, province and city are likewise the server's pname and
                // cityname for that row.
                in.putExtra("nearName", permanentAdapterInfos.get(position).getPermanentCommunityName());//name赋值
                in.putExtra("location", permanentAdapterInfos.get(position).getLocation());//location
                in.putExtra("id", permanentAdapterInfos.get(position).getId());
                Log.d("idid", "onItemClick: " + permanentAdapterInfos.get(position).getId());
                in.putExtra("addressC", permanentAdapterInfos.get(position).getPermanentCommunityAddress());//address
                in.putExtra("province", permanentAdapterInfos.get(position).getProvince());
                in.putExtra("city", permanentAdapterInfos.get(position).getCity());

                try {
                    setPermanentSheQu(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                setResult(0, in);
                finish();

            }
        });
    }

    //附近社区
    public void loadNearCommunities() {
        firsttime= System.currentTimeMillis();
        // Reverse geocode at MyApplication.location with extensions=all, so the reply carries both
        // addressComponent and a pois array. poitype and radius come from HomePageFragment
        // statics, so the near list follows whatever type and distance those hold at this moment.
        String urlFujin = "http://restapi.amap.com/v3/geocode/regeo?location="
                + MyApplication.location
                + "&key=" + "YOUR_AMAP_KEY"
                + "&batch=false&extensions=all&output=JSON&poitype="
                + HomePageFragment.neartype
                + "&radius=" + HomePageFragment.neardistanceInt;
        RequestParams params = new RequestParams(urlFujin);

        // Every request in this class sends a city header, using an empty value when
        // MyApplication.city is null or empty, so the header is always present.
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else
            params.addHeader("city", "");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                Log.d("fujin", "onSuccess: " + o.trim());

                try {
                    JSONObject ob = new JSONObject(o);
                    Log.d("fujin", "onSuccess: 1=" + o.toString());
                    JSONObject obj = ob.getJSONObject("regeocode");
                    JSONObject obj01 = obj.getJSONObject("addressComponent");
                    Log.d("fujin", "onSuccess: 2=" + obj.toString());
                    // These overwrite the shared area fields. History or permanent replies parsed
                    // later replace city and province again, but not district.
                    city = obj01.getString("city");
                    district = obj01.getString("district");//行政区划
                    province = obj01.getString("province");//省份

                    JSONArray arrayPois = obj.getJSONArray("pois");
                    Log.d("fujin", "onSuccess: length:" + arrayPois.length());
                    // Each POI becomes one row, with province and city taken from MyApplication
                    // rather than from this reply's addressComponent. A POI missing id, location,
                    // name, address or a numeric distance throws and aborts the loop: rows already
                    // added stay in the list, but no message is sent, so none are shown.
                    for (int i = 0; i < arrayPois.length(); i++) {
                        JSONObject fjsq = new JSONObject(arrayPois.get(i).toString());
                        NearCommunityInfo info = new NearCommunityInfo(fjsq.getString("id"), fjsq.getString("location"), fjsq.getString("name"), fjsq.getString("address"), fjsq.getDouble("distance"), MyApplication.province, MyApplication.city);
                        nearCommunityInfos.add(info);
                    }
                    // Sorting must happen before the message so the adapter sees the final order
                    // and tapped positions match the displayed rows. Zero POIs still send message
                    // 1, which attaches an empty list.
                    sort();
                    //附近社区有数据
                    Message msg = Message.obtain();
                    msg.arg1 = 1;
                    handle.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                lasttime= System.currentTimeMillis();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.i("fujin", "onError: " + b);
                // Only a request failure hides the near section. A reply that fails to parse
                // leaves the section visible but with no adapter.
                fujinshequ.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                Log.d("fujin", "onError: " + e.toString());
            }

            @Override
            public void onFinished() {
                Log.d("fujin", "onError: finish");
            }
        });


    }

    /**
     * 按距离的由小到大排序
     */
    protected final Comparator<NearCommunityInfo> comparator = new Comparator<NearCommunityInfo>() {
        @Override
        public int compare(NearCommunityInfo lhs, NearCommunityInfo rhs) {
            Log.d("paixu", "2222");
            // Orders rows in ascending distance through the distance value's compareTo. For
            // example, distances 120, 35 and 80 sort to 35, 80, 120.
            return lhs.getNearCommunityDistance().compareTo(rhs.getNearCommunityDistance());


        }
    };

    /**
     * 按距离的由小到大排序
     */
    public void sort() {
        Log.d("paixu", "1111");
        // Collections.sort is stable, so POIs at equal distance keep the order the reply listed
        // them in.
        Collections.sort(nearCommunityInfos, comparator);
    }

    //重写按键事件
    @Override
    public void onClick(View v) {
        // Only the top_back view is registered with this listener, so any other id is ignored.
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;

        }
    }

    /**
     * 上传选择的社区
     */
    public void setSheQu(int position) throws JSONException {
        // Sends the chosen near community to the select endpoint. address and adname both carry
        // the row's address, and city/cityname and province/pname both carry the row's area.
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        // The Authorization header below carries this stored token.
        String token = sp.getString("token", null);
        String url1 = "https://h5.community.example/api/v1/community/select";

        JSONObject js_request = new JSONObject();
        js_request.put("address", nearCommunityInfos.get(position).getNearCommunityAddress());
        js_request.put("adname", nearCommunityInfos.get(position).getNearCommunityAddress());
        js_request.put("city", nearCommunityInfos.get(position).getCity());
        js_request.put("cityname", nearCommunityInfos.get(position).getCity());
        // district is the shared field written by the near reply. org.json removes a key when its
        // value is null, so if no near reply has been parsed, the body has no district.
        js_request.put("district", district);
        js_request.put("id", nearCommunityInfos.get(position).getId());
        // Location is longitude,latitude. For "116.48,39.99", loca[0] is 116.48 and is sent as
        // lng, and loca[1] is 39.99 and is sent as lat. A value without a comma makes loca[1]
        // throw ArrayIndexOutOfBoundsException, which the caller's JSONException catch does not
        // handle.
        String[] loca=nearCommunityInfos.get(position).getLocation().split(",");
        Log.d("fujin", "setSheQu:经纬度 ="+nearCommunityInfos.get(position).getLocation());
        Log.d("fujin", "setSheQu:经度 ="+loca[0]);
        Log.d("fujin", "setSheQu:纬度 ="+loca[1]);
        js_request.put("lat",loca[1] );
        js_request.put("lng", loca[0]);
        js_request.put("location", nearCommunityInfos.get(position).getLocation());
        js_request.put("name", nearCommunityInfos.get(position).getNearCommunityName());
        js_request.put("pname", nearCommunityInfos.get(position).getProvince());
        js_request.put("province", nearCommunityInfos.get(position).getProvince());

        RequestParams params = new RequestParams(url1);
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else
            params.addHeader("city", "");
        // The JSON content flag together with the body string makes the POST carry js_request as
        // its JSON text.
        params.setHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        params.addHeader("Authorization", token);
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        Log.d("shangchuanfujin", "onSuccess: body==="+params.getBodyContent());
        Log.d("shangchuanfujin", "onSuccess: params==="+params);


        // The callbacks only log, so the chosen row is returned whether or not the upload
        // succeeds. onCache returning false keeps a cached reply from standing in for the network
        // result.
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Log.d("shangchuanfujin", "onSuccess: 上传社区成功===="+s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("shangchuanfujin", "onError: 上传社区失败===="+throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }

    /**
     * 上传选择的历史社区
     */


    private void setLiShiSheQu(int position) throws JSONException {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        String token = sp.getString("token", null);
        String url1 = "https://h5.community.example/api/v1/community/select";

        JSONObject js_request = new JSONObject();
        js_request.put("address", historicalCommunityInfos.get(position).getCommunityAddress());
        js_request.put("adname", historicalCommunityInfos.get(position).getCommunityAddress());
        js_request.put("city", historicalCommunityInfos.get(position).getCity());
        // Only city comes from the tapped row. cityname, pname and province come from the shared
        // fields, so they hold the area of the last history or permanent row parsed, or the near
        // reply's area if that was parsed later. That area can differ from the tapped row.
        js_request.put("cityname", city);
        js_request.put("district", district);
        js_request.put("id", historicalCommunityInfos.get(position).getId());
        // Same longitude,latitude split and comma precondition as in setSheQu.
        String[] loca=historicalCommunityInfos.get(position).getLocation().split(",");
        Log.d("shangchuanlishi", "setSheQu:经纬度 ="+historicalCommunityInfos.get(position).getLocation());
        Log.d("shangchuanlishi", "setSheQu:经度 ="+loca[0]);
        Log.d("shangchuanlishi", "setSheQu:纬度 ="+loca[1]);
        js_request.put("lat", loca[1]);//纬
        js_request.put("lng", loca[0]);//经
        js_request.put("location", historicalCommunityInfos.get(position).getLocation());//经纬
        js_request.put("name", historicalCommunityInfos.get(position).getCommunityName());
        js_request.put("pname",province);
        js_request.put("province", province);

        RequestParams params = new RequestParams(url1);
        params.setHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        params.addHeader("Authorization", token);
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else
            params.addHeader("city", "");
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        Log.d("shangchuanlishi", "onSuccess: body==="+params.getBodyContent());
        Log.d("shangchuanlishi", "onSuccess: params==="+params);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Log.d("shangchuanlishi", "onSuccess: 上传社区成功===="+s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("shangchuanlishi", "onError: 上传社区失败===="+throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }

    /**
     * 上传选择的常住社区
     */

    private void setPermanentSheQu(int position) throws JSONException {
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        String token = sp.getString("token", null);
        String url1 = "https://h5.community.example/api/v1/community/select";

        JSONObject js_request = new JSONObject();

        js_request.put("address", permanentAdapterInfos.get(position).getPermanentCommunityAddress());
        js_request.put("adname", permanentAdapterInfos.get(position).getPermanentCommunityAddress());
        js_request.put("city", permanentAdapterInfos.get(position).getCity());
        // As in setLiShiSheQu, cityname, province, pname and district here are shared fields from
        // whichever reply wrote them last, not values of this row.
        js_request.put("cityname", city);
        js_request.put("district", district);
        js_request.put("id", permanentAdapterInfos.get(position).getId());
        // Same longitude,latitude split and comma precondition as in setSheQu.
        String[] loca=permanentAdapterInfos.get(position).getLocation().split(",");
        Log.d("shangchuanchangzhu", "setSheQu:经纬度 ="+permanentAdapterInfos.get(position).getLocation());
        Log.d("shangchuanchangzhu", "setSheQu:经度 ="+loca[0]);
        Log.d("shangchuanchangzhu", "setSheQu:纬度 ="+loca[1]);
        js_request.put("lat", loca[1]);//纬
        js_request.put("lng", loca[0]);//经
        js_request.put("location", permanentAdapterInfos.get(position).getLocation());
        js_request.put("name", permanentAdapterInfos.get(position).getPermanentCommunityName());
        js_request.put("pname", province);
        js_request.put("province", province);

        RequestParams params = new RequestParams(url1);
        params.setHeader("Content-Type", "application/json;charset=UTF-8");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        params.addHeader("Authorization", token);
        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else
            params.addHeader("city", "");
        params.setAsJsonContent(true);
        params.setBodyContent(js_request.toString());
        Log.d("shangchuanchangzhu", "onSuccess: body==="+params.getBodyContent());
        Log.d("shangchuanchangzhu", "onSuccess: params==="+params);


        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Log.d("shangchuanchangzhu", "onSuccess: 上传社区成功===="+s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.d("shangchuanchangzhu", "onError: 上传社区失败===="+throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }


    public void setNowCommunity() {
        // Called only from onCreate, so the labels show the static values as they stand when the
        // screen opens.
        Log.d("community", "11111" + HomePageFragment.community);
        Log.d("community", "2222" + HomePageFragment.addressCommunity);

        //设置当前社区
        if (HomePageFragment.community != null) {
            now_community.setText(HomePageFragment.community);
        } else
            now_community.setText("未知社区");
        //设置当前地址
        if (HomePageFragment.addressCommunity == null) {
            // Only null gets the placeholder text. An empty string is shown as it is, leaving the
            // label blank.
            now_address.setText("未知地址");
        } else
            now_address.setText(HomePageFragment.addressCommunity);
        Log.d("community", "11111" + HomePageFragment.community);
        Log.d("community", "2222" + HomePageFragment.addressCommunity);

    }

    /**
     * 线上获取社区历史访问
     */
    public void historyCommunity() {
        firsttime= System.currentTimeMillis();
        // Authorization is added only when a token exists. A request without it still shows any
        // rows it returns, through message 2.
        String token = GetToken.GetMyToken(this);
        String url = "https://h5.community.example/api/v1/community/history";

        RequestParams params = new RequestParams(url);

        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else
            params.addHeader("city", "");
        params.addHeader("Accept", "application/json;charset=UTF-8");
        if (token != null)
            params.addHeader("Authorization", token);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Log.d("his", "onSuccess: 历史社区" + s);

                try {
                    // The reply must be a bare JSON array. Any other shape throws, is printed, and
                    // leaves the section as it was.
                    JSONArray array = new JSONArray(s);
                    Log.d("his", "onSuccess: length=" + array.length());
                    // An empty array hides the history block. No message is sent, so no adapter is
                    // attached.
                    if (array.length() <= 0) {
                        lishi.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = new JSONObject(array.get(i).toString());
                            // Each row overwrites the shared city and province. After the loop
                            // they hold the last row's values, which setLiShiSheQu and
                            // setPermanentSheQu later send.
                            city = obj.getString("cityname");//对应当前选择社区的城市
                            province = obj.getString("pname");//省
                            HistoricalCommunityInfo info = new HistoricalCommunityInfo(obj.getString("id"), obj.getString("name"), obj.getString("address"),
                                    "", obj.getString("pname"), obj.getString("cityname"), obj.getString("location")
                            );
                            historicalCommunityInfos.add(info);
                        }
                        Log.d("his", "onSuccess: j集合= " + historicalCommunityInfos.size());

                        Message msg = Message.obtain();
                        msg.arg1 = 2;
                        handle.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lasttime= System.currentTimeMillis();
            }

            // Failures are ignored here, so the history block keeps the visibility onCreate gave
            // it.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 线上获取社区常住社区
     */
    public void oftenCommunity() {
        firsttime= System.currentTimeMillis();
        // Cleared first, so a repeated call replaces the permanent rows instead of appending to
        // them.
        permanentAdapterInfos.clear();
        SharedPreferences sp = getSharedPreferences("data", MODE_APPEND);
        String token = sp.getString("token", null);
        String url = "https://h5.community.example/api/v1/community/sdy";

        RequestParams params = new RequestParams(url);
        params.addHeader("Accept", "application/json;charset=UTF-8");

        if (MyApplication.city != null && !MyApplication.city.equals("")) {
            params.addHeader("city", MyApplication.city);
        } else
            params.addHeader("city", "");

        if (token != null)
            params.addHeader("Authorization", token);


        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                Log.d("often", "onSuccess: 常住社区" + s);
                try {
                    // Like the history reply, this must be a bare JSON array. An empty one hides
                    // the permanent block, and a parse failure is only printed.
                    JSONArray array = new JSONArray(s);
                    if (array.length() <= 0) {
                        changzhu.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = new JSONObject(array.get(i).toString());
                            String[] loc = obj.getString("location").split(",");
                            // Overwrites the shared city and province per row, so the last
                            // permanent row's area is what the later uploads send if this reply
                            // was parsed after the history one.
                            city = obj.getString("cityname");//对应当前选择社区的城市
                            province = obj.getString("pname");//省
                            PermanentAdapterInfo info = new PermanentAdapterInfo(obj.getString("id"), obj.getString("name"), obj.getString("address"), obj.getString("pname"), obj.getString("cityname"), obj.getString("location")
                            );
                            permanentAdapterInfos.add(info);
                        }

                        //在主线程运行
                        {
                            // Message 3 is sent only after every row parsed. A failure partway
                            // leaves partial rows in the list with no adapter update.
                            Message msg = Message.obtain();
                            msg.arg1 = 3;
                            handle.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // firsttime is also set by the near and history loaders, so this figure runs from
                // the latest of the three starts, not necessarily from this request's own start.
                lasttime= System.currentTimeMillis();
                Log.d("SANTAISHEQU", "社区请求耗时="+(lasttime-firsttime));

                Log.d("often", "onSuccess: 常住社区==" + permanentAdapterInfos.size());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
