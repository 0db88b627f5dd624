package app.bluetooth.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eco.silence.my.R;

import app.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.android.extensions.LayoutContainer;

/**
 * Adapter class to show the discovered Bluetooth devices.
 */
public final class BluetoothDeviceAdapter extends RecyclerView.Adapter<BluetoothDeviceAdapter.DeviceViewHolder> {

    /**
     * Interface that listens to click events on the items on this list.
     */
    public interface OnDeviceClickListener {

        /**
         * Triggered when a Bluetooth device item is clicked.
         * @param bluetoothDevice the Bluetooth device that has been clicked
         */
        void onDeviceClick(BluetoothDevice bluetoothDevice);

    }

    /**
     * The list of the Bluetooth devices that have been discovered.
     */
    private final ArrayList<BluetoothDevice> devices;

    /**
     * The listener for click events on the items in this list.
     */
    private final OnDeviceClickListener listener;

    /**
     * Basic class constructor.
     * @param listener the listener for click events on the items in this list.
     */
    public BluetoothDeviceAdapter(OnDeviceClickListener listener) {
        // Rejects a null listener at construction, so clicks never reach a missing listener later.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        // Starts empty. Rows are only added through addDevice, and nothing here removes them.
        this.devices = new ArrayList<>();
    }

    /**
     * Search a BluetoothDevice in the items list.
     * @param addressToFind the device address to find
     * @return the first device with that address, or null if there is none
     */
    private BluetoothDevice findDeviceByAddress(String addressToFind) {
        // Linear scan in insertion order. The cost grows with the number of devices already
        // listed.
        for (BluetoothDevice device : devices) {
            if (Intrinsics.areEqual(device.getAddress(), addressToFind)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Adds a device to the devices list unless one with the same address is already in it.
     * @param bluetoothDevice the device to add to the list.
     */
    public final void addDevice(BluetoothDevice bluetoothDevice) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "bluetoothDevice");

        String deviceAddress = bluetoothDevice.getAddress();
        // A device with no address throws here instead of being listed.
        Intrinsics.checkNotNullExpressionValue(deviceAddress, "bluetoothDevice.address");

        // Devices are unique by address. A device seen again during discovery is ignored, and the
        // first instance stays in the list.
        if (findDeviceByAddress(deviceAddress) == null) {
            devices.add(bluetoothDevice);
            // New devices always go at the end, so the inserted index is size - 1. The notify call
            // comes after the add so the count RecyclerView reads already includes the row.
            notifyItemInserted(devices.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Position must be in 0..size-1, as RecyclerView passes it.
        BluetoothDevice currentItem = devices.get(position);
        Intrinsics.checkNotNullExpressionValue(currentItem,"btDevices[position]");
        viewHolder.bind(currentItem, position);
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still lets the layout params apply.
        View view = inflater.inflate(R.layout.item_bt_device, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");

        // Every holder shares the adapter's single listener.
        return new DeviceViewHolder(view, this.listener);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * ViewHolder that represents the view of a Bluetooth device in the list.
     * @property containerView the root view of this item
     * @property listener the listener for the click events on the items in this list.
     */
    public static final class DeviceViewHolder extends RecyclerView.ViewHolder implements LayoutContainer {

        private final View containerView;
        private final OnDeviceClickListener clickListener;
        /**
         * Maps view ids to views found under containerView. Created on first lookup.
         */
        private HashMap _$_findViewCache;

        public DeviceViewHolder(View containerView, OnDeviceClickListener listener) {
            super(containerView);
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.containerView = containerView;
            this.clickListener = listener;
        }

        @Override
        public View getContainerView() {
            return this.containerView;
        }

        /**
         * Binds the Bluetooth device info to this view.
         * @param bluetoothDevice the BluetoothDevice to show in this view
         * @param deviceIndex the device index in the list
         */
        public final void bind(BluetoothDevice bluetoothDevice, int deviceIndex) {
            Intrinsics.checkNotNullParameter(bluetoothDevice, "bluetoothDevice");
            TextView btDeviceTitleTextView = (TextView) this._$_findCachedViewById(ViewIds.btDeviceTitleTextView);
            Intrinsics.checkNotNullExpressionValue(btDeviceTitleTextView, "btDeviceTitleTextView");
            // Same id as the line above, so the cache returns the same TextView. It is used only
            // to get a Context.
            TextView btDeviceTitleTextViewContext = (TextView) this._$_findCachedViewById(ViewIds.btDeviceTitleTextView);
            Intrinsics.checkNotNullExpressionValue(btDeviceTitleTextViewContext, "btDeviceTitleTextView");
            Context context = btDeviceTitleTextViewContext.getContext();
            // The title is formatted from name and address. The name can be null for devices that
            // report none.
            String formattedTitle = context.getString(R.string.bt_discovering_bt_device, new Object[]{bluetoothDevice.getName(), bluetoothDevice.getAddress()});
            btDeviceTitleTextView.setText(formattedTitle);
            // Replaced on every bind, so a recycled row reports the device it shows now, not an
            // earlier one.
            this.getContainerView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    final BluetoothDeviceAdapter.DeviceViewHolder deviceViewHolder = BluetoothDeviceAdapter.DeviceViewHolder.this;
                    deviceViewHolder.getClickListener().onDeviceClick(bluetoothDevice);
                }
            });
        }

        public final OnDeviceClickListener getClickListener() {
            return this.clickListener;
        }

        /**
         * Finds a view once and then serves it from the cache. A lookup that finds nothing stores
         * null, so the next call searches again.
         */
        public View _$_findCachedViewById(int i) {
            if (_$_findViewCache == null) {
                _$_findViewCache = new HashMap();
            }
            View view = (View) _$_findViewCache.get(Integer.valueOf(i));
            if (view == null) {
                View view2 = getContainerView();
                if (view2 == null) {
                    return null;
                }
                view = view2.findViewById(i);
                _$_findViewCache.put(Integer.valueOf(i), view);
            }
            return view;
        }
    }
}
