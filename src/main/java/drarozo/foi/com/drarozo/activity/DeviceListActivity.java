/*
 * Scans for devices through ZenroLioPub and lets the user pick one to return to the caller.
 * onCreate reads from the INCLUDE_BEACON extra whether beacons are included and initialises the
 * library; 500 ms later the handler starts either a beacon-aware or a plain scan. Found devices
 * reach ZenroLioPubCB, which adds them to DeviceAdapter on the UI thread. The callback is
 * registered, and the adapter updates its view, only between onResume and onPause. Choosing a row
 * returns the device with result code 100 and finishes, and onDestroy stops the scan.
 */
package drarozo.foi.com.drarozo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dh.zenrolio.imp.ZenroLioPubCallBackBase;
import com.dh.zenrolio.imp.ZenroLioPubImp;
import com.dh.zenrolio.object.LEDevice;
import com.dh.zenrolio.pub.ZenroLioPub;

import drarozo.foi.com.drarozo.R;
import drarozo.foi.com.drarozo.adapter.DeviceAdapter;

public class DeviceListActivity extends Activity implements AdapterView.OnItemClickListener {
    private final String TAG = "DeviceListActivity";
    private ListView deviceListView;
    private DeviceAdapter adapter;
    private ZenroLioPubImp zenroLioPub;
    private ZenroLioPubCB zenroLioCallBack;
    /**
     * False unless the launching intent carries INCLUDE_BEACON as true, since getBoolean returns
     * false for an absent key. It decides which scan call is made.
     */
    private boolean isScanIbeacon;

    /**
     * what code of the delayed message that starts scanning; the handler ignores any other code.
     */
    private final int MST_WHAT_START_SCAN_DEVICE = 1;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        // initHandler and initView must run before initData, which posts to mHandler and uses
        // deviceListView and adapter.
        initHandler();
        initView();
        initData();
    }

    private void initHandler() {
        // A Handler created without a Looper binds to the thread running initHandler, here the
        // main thread in onCreate.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MST_WHAT_START_SCAN_DEVICE:
                        if(isScanIbeacon){
                            ((ZenroLioPub)zenroLioPub).scanBeaconDevice(10000 ,isScanIbeacon) ;
                            Log.e(TAG,"isScanIbeacon: "+ isScanIbeacon);
                        }else{
                            zenroLioPub.scanDevice(10000);
                        }
                        break;
                    default:
                        break;
                }
            }
        } ;
    }

    private void initView() {
        if(getIntent() != null && getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            isScanIbeacon = bundle.getBoolean("INCLUDE_BEACON");
        }
        deviceListView = (ListView) findViewById(R.id.deviceListView) ;
        adapter = new DeviceAdapter(this);
    }

    private void initData() {
        zenroLioPub = ZenroLioPub.bleLockInit(getApplicationContext());
        deviceListView.setAdapter(adapter);
        deviceListView.setOnItemClickListener(this);
        // The first scan starts through the handler 500 ms after onCreate instead of inline.
        mHandler.sendEmptyMessageDelayed(MST_WHAT_START_SCAN_DEVICE, 500) ;

        // Created here but registered only in onResume, which runs after onCreate, so the object
        // exists by then.
        zenroLioCallBack = new ZenroLioPubCB();
    }

    @Override
    protected void onDestroy() {
        // Stops any running scan before the activity is torn down.
        zenroLioPub.stopScanDevice();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unregisters the callback and pauses adapter updates while the screen is not in front.
        // onResume reverses both, so devices are only added while the screen is shown.
        zenroLioPub.removeResultCallBack(zenroLioCallBack);
        adapter.stopUpdateView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        adapter.startUpdateView();
        zenroLioPub.addResultCallBack(zenroLioCallBack);
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the tapped position is the LEDevice returned to the caller under
        // extra_leDevice_obj with result code 100.
        LEDevice device = (LEDevice) adapter.getItem(position);
        Intent i = new Intent(this, MainActivity.class) ;
        i.putExtra("extra_leDevice_obj", device) ;
        setResult(100, i) ;
        finish() ;
    }

    private void showToast(String toastTxt) {
        Toast.makeText(this, toastTxt, Toast.LENGTH_SHORT).show();
    }

    public class ZenroLioPubCB extends ZenroLioPubCallBackBase {

        @Override
        public void scanDeviceCallBack(final LEDevice ledevice, int result, int rssi) {
            // The add is posted to the UI thread because it changes the adapter. Any exception
            // there is logged rather than thrown.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try{
                        Log.e(TAG, "run: 扫描=="+ledevice.getDeviceId());
                        adapter.addDevice(ledevice) ;
                    }catch (Exception e){
                        Log.e(TAG, e.toString());
                    }
                }
            });

        }

        @Override
        public void scanDeviceEndCallBack(int result) {
            // The end, connect, disconnect and connecting callbacks each show a short toast with
            // fixed text and ignore their result and status values.
            showToast("scanDeviceEndCallBack");
        }

        @Override
        public void connectDeviceCallBack(int result, int status) {
            showToast("onConnectDevice");
        }

        @Override
        public void disconnectDeviceCallBack(int result, int status) {
            showToast("onDisconnectDevice");
        }

        @Override
        public void connectingDeviceCallBack(int result) {
            showToast("onConnectingDevice");
        }

        @Override
        public void openCloseDeviceCallBack(int result, int status, String... params) {
        }
    }
}
