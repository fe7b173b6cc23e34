/*
 * Backs a list of scanned client devices, one row per ClientScanResult showing host name, IP and a
 * marker for the device itself. setDevices replaces the data with a copy of the given list, and
 * addDevice appends one entry; each refreshes the list view, and a null argument changes nothing.
 * Rows reuse a recycled view together with its DeviceViewHolder.
 */
package com.selnerex.pages.wifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.wifi.util.ClientScanResult;

import java.util.ArrayList;

public class DeviceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and is replaced, not cleared, by setDevices, so it is never null.
     */
    private ArrayList<ClientScanResult> devices;

    public DeviceAdapter(Context context) {
        this.context = context;
        this.devices = new ArrayList<>();
    }

    public void setDevices(ArrayList<ClientScanResult> devices) {
        if (devices == null) {
            return;
        }

        // Copying keeps later changes to the caller's list out of the rows; an empty list clears
        // them.
        this.devices = new ArrayList<>();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    public void addDevice(ClientScanResult result) {
        if (result == null) {
            return;
        }

        this.devices.add(result);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built only for a new row; a recycled row already carries its holder as its
        // tag.
        if (convertView == null) {
            DeviceViewHolder holder = new DeviceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.device_name);
            holder.ipText = (TextView) convertView.findViewById(R.id.ip_address);
            holder.selfText = (TextView) convertView.findViewById(R.id.device_is_self);
            convertView.setTag(holder);
        }

        DeviceViewHolder holder = (DeviceViewHolder) convertView.getTag();
        ClientScanResult device = devices.get(position);
        String hostName = device.hostName;
        // An empty or null host name is set to blank, so a recycled row does not keep its old
        // name.
        if (!TextUtils.isEmpty(hostName)) {
            // A trailing ".lan" is dropped, so "phone.lan" becomes "phone".
            if (hostName.endsWith(".lan")) {
                hostName = hostName.substring(0, hostName.length() - 4);
            }
            holder.nameText.setText(hostName);
        } else {
            holder.nameText.setText("");
        }

        // Set both ways because a recycled row keeps its previous visibility.
        if (device.isSelfDevice) {
            holder.selfText.setVisibility(View.VISIBLE);
        } else {
            holder.selfText.setVisibility(View.GONE);
        }

        holder.ipText.setText(device.ip);
        return convertView;
    }
}
