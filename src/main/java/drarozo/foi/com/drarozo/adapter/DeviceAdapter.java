/*
 * Holds the door devices found by a scan, in arrival order and keyed by device id. addDevice
 * replaces the entry with the same id in place or appends a new one, and it redraws only while the
 * updating flag is set. startUpdateView sets the flag and redraws at once to show devices added
 * while it was off; stopUpdateView clears it.
 */
package drarozo.foi.com.drarozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.zenrolio.object.LEDevice;

import java.util.ArrayList;
import java.util.List;

import drarozo.foi.com.drarozo.R;

/**
 * 扫描到的门禁设备列表。同一设备再次扫到时更新该行；只在界面可见（startUpdateView 之后）时刷新。
 */
public class DeviceAdapter extends BaseAdapter {
    private List<LEDevice> deviceList = new ArrayList<LEDevice>();
    private LayoutInflater inflater;
    /**
     * True between startUpdateView and stopUpdateView; it starts false, so nothing redraws before
     * the first start.
     */
    private boolean updating;

    public DeviceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addDevice(LEDevice device) {
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDeviceId().equals(device.getDeviceId())) {
                // Replacing keeps the row's position: scanning A, B, then A again gives [A with
                // its new RSSI, B].
                deviceList.set(i, device);
                // Nulling the parameter marks the device as placed, so the append below is
                // skipped.
                device = null;
                break;
            }
        }
        if (device != null) {
            deviceList.add(device);
        }
        if (updating) {
            notifyDataSetChanged();
        }
    }

    public void startUpdateView() {
        updating = true;
        notifyDataSetChanged();
    }

    public void stopUpdateView() {
        updating = false;
    }

    public int getCount() {
        return deviceList.size();
    }

    public Object getItem(int position) {
        return deviceList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device, parent, false);
        }
        LEDevice device = deviceList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.getDeviceName());
        ((TextView) convertView.findViewById(R.id.tv_device_id)).setText(device.getDeviceId());
        ((TextView) convertView.findViewById(R.id.tv_device_rssi)).setText("RSSI: " + device.getRssi());
        return convertView;
    }
}
