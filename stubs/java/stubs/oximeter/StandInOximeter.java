package stubs.oximeter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.ConnectionParameters;
import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleCustomOperation;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.RxBleScanResult;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.exceptions.BleCharacteristicNotFoundException;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.internal.Priority;
import com.polidea.rxandroidble2.scan.BackgroundScanner;
import com.polidea.rxandroidble2.scan.IsConnectable;
import com.polidea.rxandroidble2.scan.ScanCallbackType;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.selrofen.oxymeterble.utils.PoBleConstants;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * A stand-in for the SELROFEN Bluetooth finger oximeter, which can't be had here: an RxBleClient
 * (RxAndroidBle 1.17.2) to use in place of RxBleClient.create(context), written from
 * BleManagerImpl's calls. Its adapter is always READY, a scan finds one device named "SELROFEN",
 * the device connects, answers readRssi and accepts writes, and the notify characteristic streams
 * the 12-byte packets PoPacketParser reads, every 100 ms, with RR intervals that follow a steady
 * breathing rhythm (850 ms + 80 ms * sin(2 pi 0.1 Hz t)). Members the app never calls throw.
 */
public class StandInOximeter extends RxBleClient {
    public static final String NAME = "SELROFEN";
    public static final String MAC_ADDRESS = "00:A0:50:4F:58:59";
    public static final int RSSI = -60;
    public static final int BATTERY = 80;
    public static final long PACKET_PERIOD_MS = 100;

    private final Device device = new Device();
    private final Map<UUID, byte[]> written = new ConcurrentHashMap<>();
    private final AtomicInteger packetsSent = new AtomicInteger();
    private volatile boolean fingerLifted;

    /**
     * While lifted, the packets carry status 2 (no finger).
     */
    public void liftFinger(boolean lifted) {
        fingerLifted = lifted;
    }

    /**
     * Loses the link as the library reports it: the connection errors with a
     * BleDisconnectedException, then the device goes DISCONNECTING and DISCONNECTED.
     */
    public void dropLink() {
        ObservableEmitter<RxBleConnection> link = device.link;
        if (link != null) {
            link.onError(new BleDisconnectedException(MAC_ADDRESS, BleDisconnectedException.UNKNOWN_STATUS));
        }
    }

    /**
     * The number of notification packets sent so far.
     */
    public int packetsSent() {
        return packetsSent.get();
    }

    /**
     * The last value written to a characteristic, or null.
     */
    public byte[] written(UUID characteristic) {
        return written.get(characteristic);
    }

    @Override
    public State getState() {
        return State.READY;
    }

    @Override
    public Observable<State> observeStateChanges() {
        // The adapter never changes state.
        return Observable.never();
    }

    /**
     * The device advertises once a second, whatever the settings and filters.
     */
    @Override
    public Observable<ScanResult> scanBleDevices(ScanSettings scanSettings, ScanFilter... scanFilters) {
        return Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.computation())
                .map(i -> new ScanResult(device, RSSI, System.nanoTime(), ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES,
                        null, IsConnectable.CONNECTABLE));
    }

    @Override
    public RxBleDevice getBleDevice(String macAddress) {
        return MAC_ADDRESS.equals(macAddress) ? device : null;
    }

    @Override
    public Set<RxBleDevice> getBondedDevices() {
        throw unused();
    }

    @Override
    public Set<RxBleDevice> getConnectedPeripherals() {
        throw unused();
    }

    @Override
    public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
        throw unused();
    }

    @Override
    public BackgroundScanner getBackgroundScanner() {
        throw unused();
    }

    @Override
    public boolean isScanRuntimePermissionGranted() {
        throw unused();
    }

    @Override
    public boolean isConnectRuntimePermissionGranted() {
        throw unused();
    }

    @Override
    public String[] getRecommendedScanRuntimePermissions() {
        throw unused();
    }

    @Override
    public String[] getRecommendedConnectRuntimePermissions() {
        throw unused();
    }

    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("not used by the app");
    }

    /**
     * The oximeter as the client sees it. One connection at a time.
     */
    private class Device implements RxBleDevice {
        private final PublishSubject<RxBleConnection.RxBleConnectionState> states = PublishSubject.create();
        private volatile RxBleConnection.RxBleConnectionState state = RxBleConnection.RxBleConnectionState.DISCONNECTED;
        private volatile ObservableEmitter<RxBleConnection> link;

        private void setState(RxBleConnection.RxBleConnectionState newState) {
            state = newState;
            states.onNext(newState);
        }

        @Override
        public Observable<RxBleConnection.RxBleConnectionState> observeConnectionStateChanges() {
            // Like the library, only the changes are emitted, not the current state.
            return states;
        }

        @Override
        public RxBleConnection.RxBleConnectionState getConnectionState() {
            return state;
        }

        /**
         * The link lasts until the subscription is disposed or dropLink is called.
         */
        @Override
        public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
            return Observable.<RxBleConnection>create(emitter -> {
                link = emitter;
                setState(RxBleConnection.RxBleConnectionState.CONNECTING);
                setState(RxBleConnection.RxBleConnectionState.CONNECTED);
                emitter.onNext(new Connection());
            }).doFinally(() -> {
                link = null;
                setState(RxBleConnection.RxBleConnectionState.DISCONNECTING);
                setState(RxBleConnection.RxBleConnectionState.DISCONNECTED);
            });
        }

        @Override
        public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout operationTimeout) {
            throw unused();
        }

        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public String getMacAddress() {
            return MAC_ADDRESS;
        }

        @Override
        public BluetoothDevice getBluetoothDevice() {
            throw unused();
        }
    }

    /**
     * An open link to the oximeter.
     */
    private class Connection implements RxBleConnection {

        @Override
        public Single<Integer> readRssi() {
            return Single.just(RSSI);
        }

        /**
         * Accepts every write (the PO frequency, the device name) and keeps the last value.
         */
        @Override
        public Single<byte[]> writeCharacteristic(UUID characteristicUuid, byte[] data) {
            return Single.fromCallable(() -> {
                written.put(characteristicUuid, data.clone());
                return data;
            });
        }

        @Override
        public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid) {
            if (!PoBleConstants.Companion.getUUID_CHARACTER_NOTIFY().equals(characteristicUuid)) {
                return Observable.error(new BleCharacteristicNotFoundException(characteristicUuid));
            }
            return Observable.just(Observable.defer(() -> {
                Heart heart = new Heart();
                return Observable.interval(PACKET_PERIOD_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .map(i -> {
                            if (device.state != RxBleConnectionState.CONNECTED) {
                                throw new BleDisconnectedException(MAC_ADDRESS, BleDisconnectedException.UNKNOWN_STATUS);
                            }
                            byte[] packet = heart.packet((i + 1) * PACKET_PERIOD_MS, fingerLifted);
                            packetsSent.incrementAndGet();
                            return packet;
                        });
            }));
        }

        @Override
        public Single<RxBleDeviceServices> discoverServices() {
            throw unused();
        }

        @Override
        public Single<RxBleDeviceServices> discoverServices(long timeout, TimeUnit timeUnit) {
            throw unused();
        }

        @Override
        public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic) {
            throw unused();
        }

        @Override
        public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid, NotificationSetupMode setupMode) {
            throw unused();
        }

        @Override
        public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic,
                                                                NotificationSetupMode setupMode) {
            throw unused();
        }

        @Override
        public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid) {
            throw unused();
        }

        @Override
        public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic) {
            throw unused();
        }

        @Override
        public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid, NotificationSetupMode setupMode) {
            throw unused();
        }

        @Override
        public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic,
                                                              NotificationSetupMode setupMode) {
            throw unused();
        }

        @Override
        public Single<BluetoothGattCharacteristic> getCharacteristic(UUID characteristicUuid) {
            throw unused();
        }

        @Override
        public Single<byte[]> readCharacteristic(UUID characteristicUuid) {
            throw unused();
        }

        @Override
        public Single<byte[]> readCharacteristic(BluetoothGattCharacteristic characteristic) {
            throw unused();
        }

        @Override
        public Single<byte[]> writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
            throw unused();
        }

        @Override
        public LongWriteOperationBuilder createNewLongWriteBuilder() {
            throw unused();
        }

        @Override
        public Single<byte[]> readDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
            throw unused();
        }

        @Override
        public Single<byte[]> readDescriptor(BluetoothGattDescriptor descriptor) {
            throw unused();
        }

        @Override
        public Completable writeDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] data) {
            throw unused();
        }

        @Override
        public Completable writeDescriptor(BluetoothGattDescriptor descriptor, byte[] data) {
            throw unused();
        }

        @Override
        public Completable requestConnectionPriority(int connectionPriority, long delay, TimeUnit timeUnit) {
            throw unused();
        }

        @Override
        public Observable<ConnectionParameters> observeConnectionParametersUpdates() {
            throw unused();
        }

        @Override
        public Single<Integer> requestMtu(int mtu) {
            throw unused();
        }

        @Override
        public int getMtu() {
            throw unused();
        }

        @Override
        public <T> Observable<T> queue(RxBleCustomOperation<T> operation) {
            throw unused();
        }

        @Override
        public <T> Observable<T> queue(RxBleCustomOperation<T> operation, Priority priority) {
            throw unused();
        }
    }

    /**
     * The beats behind one notification stream. A beat comes when the RR interval that followed the
     * last one has passed, and every packet carries the RR interval that ended at the latest beat,
     * as the oximeter repeats its last reading between beats.
     */
    private static class Heart {
        private double lastBeatMs;
        private int rrMs = rrAt(0);
        private int beats;

        /**
         * 850 ms + 80 ms * sin(2 pi 0.1 Hz t): breathing at 6 breaths a minute.
         */
        private static int rrAt(double ms) {
            return (int) Math.round(850 + 80 * Math.sin(2 * Math.PI * 0.1 * ms / 1000));
        }

        /**
         * The 12-byte packet at timeMs: 0x55 0xAA, SpO2 at [6], status at [7] (0 ok, 2 no finger),
         * battery at [8], RR in 2 ms units little-endian at [9..10]. The other bytes are not read.
         */
        byte[] packet(long timeMs, boolean fingerLifted) {
            while (timeMs >= lastBeatMs + rrAt(lastBeatMs)) {
                rrMs = rrAt(lastBeatMs);
                lastBeatMs += rrMs;
                beats++;
            }
            int rrUnits = rrMs / 2;
            byte[] packet = new byte[PoBleConstants.PO_PACKET_SIZE];
            packet[0] = 0x55;
            packet[1] = (byte) 0xAA;
            packet[6] = (byte) (beats / 8 % 2 == 0 ? 98 : 97);
            packet[7] = (byte) (fingerLifted ? 2 : 0);
            packet[8] = BATTERY;
            packet[9] = (byte) (rrUnits & 0xFF);
            packet[10] = (byte) (rrUnits >> 8);
            return packet;
        }
    }
}
