/*
 * Talks to a networked device over UDP and TCP and keeps the registry's DeviceState in step with
 * it. Devices are found by a discovery datagram to port 50000, sent as a broadcast or to listed
 * addresses, and a login on a separate connection to configPort precedes the session. On success,
 * startConnect opens one static session socket to mainPort and runs ConnectTask to download the
 * whole configuration, while SyncTask uploads it again. Nearly every public method starts its own
 * thread, takes the shared commandLock, writes a PacketCodec request, reads the reply with
 * readReply and shows a command 3 reply as an error toast. Results reach the UI through broadcasts
 * limited to the app's own package, and the volatile configChanged flag marks the end of a
 * download or upload.
 */
package app.device2;

import app.device.DeviceRegistry;
import app.device.DeviceState;
import app.device.Setting;
import app.device.Clip;
import app.device.Patch;
import app.device.Track;
import app.device.Connection;
import app.device.Instrument;
import util.ProtocolNames;
import pl.solnolix.px333_20.R;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Connection settings, the session socket, the delayed-send handler, the pending runnable and the
 * scan flag are static, so every DeviceClient instance shares them; commandLock, mainHandler and
 * context belong to each instance. Methods that broadcast or show a toast need a client made with
 * the Context constructor, because the no-argument constructor leaves context and mainHandler
 * null.
 */
public class DeviceClient {
    /**
     * TCP port of the session socket that startConnect opens. login sets it to the port it is
     * given and configPort to that port plus one; loginWithPassword puts back 50001 and 50002.
     */
    public static int mainPort = 50001;
    public static int configPort = 50002;
    /**
     * Target of the discovery datagram in scanBroadcast; the limited broadcast address reaches
     * only the local network segment. With this numeric value InetAddress.getByName parses it
     * without a name lookup.
     */
    public static String broadcastAddress = "255.255.255.255";
    /**
     * The one session connection that all TCP request methods write to and read from. startConnect
     * replaces it and logout closes it; the two login methods use their own short-lived socket to
     * configPort instead.
     */
    private static Socket socket;
    /**
     * Created lazily with new Handler(), so it is tied to the looper of whichever thread first
     * calls sendPacket, sendPairCommand or sendTimed; that thread must have a Looper.
     */
    private static Handler delayHandler;
    /**
     * sendPacket and sendTimed share this one slot, so a new call to either removes the other's
     * send while it is still pending.
     */
    private static Runnable pendingRunnable; // ostatnie zadanie opóźnione
    /**
     * Static guard that lets one scanBroadcast run at a time across all instances; the scan thread
     * resets it in its finally block.
     */
    private static final AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Semaphore handed out by the registry. Every TCP exchange in this class holds it from before
     * its first write until after its last read, so exchanges that use the same lock take turns on
     * the shared socket and a reply is read by the thread that asked for it.
     */
    private Semaphore commandLock;
    /**
     * Handler on the main looper; worker threads post toasts through it because a Toast must be
     * shown from the main thread.
     */
    Handler mainHandler;
    Context context;
    /**
     * Completion flag: set by syncTrackDetails for slot 7, by sendFlag for index 8 and by
     * sendFinal on an error reply; cleared by ConnectTask and startSync; read by ConnectTask's
     * wait loop and by requestStatus. volatile makes writes from the worker threads visible to the
     * polling thread.
     */
    volatile boolean configChanged = false;

    /**
     * Registry singleton holding the discovered devices and the current device; scans, logins and
     * mode-2 sendTrack replies write to it.
     */
    final DeviceRegistry appState = DeviceRegistry.getInstance();

    /**
     * Receiver for scanRemoteRange. Both methods are called on the scan's worker thread, not on
     * the main thread, and onScanFinished is called once at the end even when the socket could not
     * be set up.
     */
    public interface ScanCallback {

        void onDeviceFound(Connection device);

        void onScanFinished();
    }

    /**
     * Keeps the application context rather than the one passed in, so a long-lived client holds no
     * Activity. mainHandler is built on the main looper so worker threads can post toasts.
     */
    public DeviceClient(Context context) {
        commandLock = DeviceRegistry.getInstance().getLock();
        this.context = context.getApplicationContext();
        mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Leaves context and mainHandler null, and leaves commandLock null unless a device is already
     * current; the TCP methods acquire commandLock, so they need a client built after a device
     * became current.
     */
    public DeviceClient() {
        if (DeviceRegistry.getCurrentDevice() != null) {
            commandLock = DeviceRegistry.getInstance().getLock();
        }
    }

    /**
     * Tells the app's own receivers that the configuration download is finished; setPackage keeps
     * the broadcast inside this package. ConnectTask sends it on success, and requestStatus sends
     * it when configChanged is already set.
     */
    private void notifyConfigDownloaded() {

        Intent intent = new Intent();
        intent.setAction("pl.solnolix.action.configuration_downloaded");
        context.sendBroadcast(intent.setPackage(context.getPackageName()));

    }

    /**
     * Closes the login socket after a failed exchange. null is accepted because the failure can
     * come before the socket is created; a close error is only printed.
     */
    private static void closeSocket(Socket target) {
        if (target == null) {
            return;
        }
        try {
            target.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one reply whole, as a reply may come in several pieces: the short header, then the
     * rest of the length it declares, as far as reply holds. An error ack is only the header.
     */
    private static void readReply(InputStream in, byte[] reply) throws IOException {
        // readFully blocks until the requested count has arrived or throws EOFException when the
        // stream ends first, so a reply split over several TCP segments is joined and a
        // half-filled header is never parsed.
        DataInputStream data = new DataInputStream(in);
        data.readFully(reply, 0, PacketCodec.ackSize);
        // The declared length is an unsigned 16-bit header field, capped at the buffer size.
        // Example: with a 100-byte buffer a declared 60 leaves 60 minus ackSize bytes to read
        // after the header, and a declared 300 is cut to 100.
        int length = Math.min(PacketCodec.readUnsignedShort(ByteBuffer.wrap(reply), PacketCodec.TypeLayout.fifth), reply.length);
        // Math.max keeps the count at zero when the declared length is not larger than the header,
        // as for a bare ack, because readFully rejects a negative length. Bytes past the declared
        // length stay zero in the buffer.
        data.readFully(reply, PacketCodec.ackSize, Math.max(0, length - PacketCodec.ackSize));
    }

    /**
     * Routes a datagram socket through the first Wi-Fi or Ethernet network found, so its traffic
     * uses that network even when another one is the default. It must run before bind or connect,
     * because Network.bindSocket refuses a connected socket. With no context, no connectivity
     * service or no matching network the socket keeps the default route.
     */
    private void bindToWifiNetwork(DatagramSocket udpSocket) {
        if (context == null) {
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }

        // The order of getAllNetworks decides which network wins when both Wi-Fi and Ethernet are
        // up.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null) {
                continue;
            }

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                try {
                    network.bindSocket(udpSocket);
                } catch (IOException e) {
                    Log.w(getClass().getName(), "bindSocket failed", e);
                }
                // Returns after the first matching network even when binding failed, leaving the
                // socket on the default route rather than trying the next network.
                return;
            }
        }
    }

    /**
     * Turns three option switches into the bit values 4, 8 and 16 that sendNames adds to a base of
     * 2. Example: {true, false, true} gives [4, 0, 16], and sendNames sends 2 + 4 + 0 + 16 = 22.
     * The array must have at least three entries.
     */
    private int[] buildFlags(boolean[] connectionFlags) {

        int[] flagBytes = new int[3];
        if (connectionFlags[0]) {
            flagBytes[0] = 4;
        } else {
            flagBytes[0] = 0;
        }
        if (connectionFlags[1]) {
            flagBytes[1] = 8;
        } else {
            flagBytes[1] = 0;
        }
        if (connectionFlags[2]) {
            flagBytes[2] = 16;
        } else {
            flagBytes[2] = 0;
        }

        return flagBytes;

    }

    /**
     * Reads the result code from the reply on the calling thread, before the buffer can change,
     * and uses it on the main thread as an index into the errors string array; the code must fall
     * inside that array.
     */
    private void showErrorToast(final ByteBuffer buf) {

        final int index = PacketCodec.getResult(buf);
        Runnable toastRunnable = new Runnable() {

            @Override
            public void run() {
                final String[] errors;
                errors = context.getResources().getStringArray(R.array.errors);
                Toast.makeText(context, errors[index], Toast.LENGTH_SHORT).show();
            }
        };
        mainHandler.post(toastRunnable);

    }

    /**
     * Builds a Connection from a device-info datagram by reading each field at its DeviceInfo
     * offset. scanRemoteRange and scanBroadcast call it only after checking the reply's UDP
     * command and declared length.
     */
    private Connection parseDevice(ByteBuffer buf) throws UnknownHostException {
        final String macAdd = PacketCodec.readMacAddress(buf, PacketCodec.DeviceInfo.macAddress);
        InetAddress externalAddress = PacketCodec.readInetAddress(buf, PacketCodec.DeviceInfo.address);
        InetAddress localAddress = PacketCodec.readInetAddress(buf, PacketCodec.DeviceInfo.localAddress);
        String ipAddress = PacketCodec.formatIpAddress(buf, PacketCodec.DeviceInfo.addressText);
        String hostName = PacketCodec.formatIpAddress(buf, PacketCodec.DeviceInfo.hostName);
        InetAddress broadcastAddress = PacketCodec.readInetAddress(buf, PacketCodec.DeviceInfo.broadcastAddress);
        InetAddress subnetMask = PacketCodec.readInetAddress(buf, PacketCodec.DeviceInfo.secondaryAddress);
        // trim also removes NUL padding, since it drops every leading and trailing character up to
        // U+0020.
        String deviceName = PacketCodec.readString(buf, PacketCodec.DeviceInfo.note).trim();
        final boolean isConnected = PacketCodec.readFlag(buf, PacketCodec.DeviceInfo.secure);
        int timeout = PacketCodec.readIntLittleEndian(buf, PacketCodec.DeviceInfo.timeout);
        double xAxis = PacketCodec.readVersion(buf, PacketCodec.DeviceInfo.scale);
        final double yAxis = PacketCodec.readVersion(buf, PacketCodec.DeviceInfo.offset);
        final Connection device = new Connection(macAdd, externalAddress, ipAddress, broadcastAddress, deviceName, isConnected, timeout, xAxis, yAxis);
        device.setSecondaryAddress(subnetMask);
        device.setLocalAddress(localAddress);
        device.setHostName(hostName);
        FieldRef field = PacketCodec.DeviceInfo.flagBits;
        PacketCodec.readUnsignedByte(buf, field.getOffset());
        // Sets the device's flag bits from the byte at the flagBits offset.
        PacketCodec.readFlags(buf, device, field.getOffset());
        // A mode value of 1 marks the device ready; any other value leaves the Connection's own
        // default.
        if (PacketCodec.readMode(buf) == 1) {
            device.setReady(true);
        }

        return device;

    }

    /**
     * Downloads the current device's whole configuration once startConnect has opened the socket.
     * Each sync call only starts a worker thread, so doInBackground fires them all and then waits
     * on configChanged, which syncTrackDetails sets when slot 7 is done, with a 40 s timer as the
     * bound. The device is captured from the registry when the task object is created.
     */
    public class ConnectTask extends AsyncTask<Object, Integer, Boolean> {
        Connection device = DeviceRegistry.getCurrentDevice();
        Timer timer = new Timer();
        /**
         * volatile because the timer thread writes it while the background thread's wait loop
         * reads it.
         */
        volatile boolean timedOut = false;

        @Override
        protected Boolean doInBackground(Object... args) {
            // Cleared first so a flag left from an earlier download or upload does not end the
            // wait at once.
            configChanged = false;
            try {
                // startConnect leaves an unconnected socket here when its connect failed; that
                // case reports failure before anything is sent.
                if (!socket.isConnected()) {
                    return false;
                }
                // The requests are issued in this order, but each runs on its own thread and waits
                // for commandLock, so the device may receive them in another order. Totals: 16
                // sample settings, 16 slot names, 32 channels, status, 8 input names, table,
                // update, levels, 16 slot details, 9 slots, playlist and 8 programs.
                for (int i = 0; i < 16; i++) {
                    syncChannelSettings(device, i);
                }
                readNamesSixteen(device);
                for (int i = 0; i < 32; i++) {
                    syncChannel(device, i);
                }
                requestStatus(device);
                readNames(device);
                readTable(device);
                requestUpdate(device);
                readLevels(device);
                for (int i = 0; i < 16; i++) {
                    sendSlot(device, i);
                }
                // The bound is inclusive: slots 0 to 8, nine requests.
                for (int i = 0; i <= 8; i++) {
                    syncSlot(device, i);
                }
                readPlaylist(device);
                for (int slot = 0; slot < 8; slot++) {
                    syncTrackDetails(device, slot);
                }

                // The timer bounds the wait at 40 000 ms; its own thread sets timedOut, which the
                // loop below reads.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timedOut = true;
                    }
                }, 40000);

                // Waits until the last track details reply arrives or the timer fires.
                while (!configChanged && !timedOut) {
                }
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                // A null socket or device, or an index outside the state's arrays, ends the task
                // as a failure instead of crashing the background thread.
                return false;
            } finally {
                // Cancelling stops the timer thread whether the wait ended by completion, timeout
                // or exception.
                timer.cancel();
            }

            // true is returned after a timeout too; handleResult tells the two apart through
            // timedOut.
            return true;
        }

        protected void handleProgress(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the main thread through onPostExecute. A timeout (result true, timedOut set)
         * shows the timeout text and a failure (result false) the failure text; both send action 1
         * to close the progress display that onPreExecute opened with action 0. Success rebuilds
         * derived state and sends the download notice instead.
         */
        protected void handleResult(Boolean result) {
            if (timedOut || !result) {
                if (result) {
                Toast.makeText(context, context.getString(R.string.connectionTimedOut), Toast.LENGTH_SHORT).show();
                } else {
                Toast.makeText(context, context.getString(R.string.failConnect), Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent();
                intent.setAction("pl.solnolix.action.found_progress");
                intent.putExtra("pl.solnolix.var.string.title", context.getString(R.string.connect));
                intent.putExtra("pl.solnolix.var.string.message", context.getString(R.string.pleasewaitMessage));
                intent.putExtra("pl.solnolix.var.string.action", 1);
                context.sendBroadcast(intent.setPackage(context.getPackageName()));
            } else {
                // The active slots, layers and programs are rebuilt from the downloaded data
                // before receivers are told the configuration is ready.
                device.getState().rebuildActiveSlots();
                device.getState().splitLayers();
                device.getState().splitPrograms();
                notifyConfigDownloaded();
                Toast.makeText(context, context.getResources().getString(R.string.connected), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {

            // Action 0 opens the progress display with the connect title and wait message;
            // handleResult closes it with action 1 on failure.
            Intent intent = new Intent();
            intent.setAction("pl.solnolix.action.found_progress");
            intent.putExtra("pl.solnolix.var.string.title", context.getString(R.string.connect));
            intent.putExtra("pl.solnolix.var.string.message", context.getString(R.string.pleasewaitMessage));
            intent.putExtra("pl.solnolix.var.string.action", 0);
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }

    }

    /**
     * Uploads the current device's state: slot ranges and labels, 32 layers, 8 programs, status,
     * input levels and names, patch names, 16 slot values, the device token, nine flags, the three
     * labels with option bits, then the final command. Like ConnectTask it only starts worker
     * threads that queue on commandLock; it does not join them.
     */
    public class SyncTask extends AsyncTask<Object, Integer, Void> {
        Connection device = DeviceRegistry.getCurrentDevice();

        @Override
        protected Void doInBackground(Object... args) {
            // Progress values 1, 2, 4 and 3 mark stages; handleProgress only logs them and resets
            // the session counter.
            publishProgress(1);
            for (int i = 0; i < 16; i++) {
                Instrument track = device.getState().getSlot(i);
                // Each slot's low, high and root go through sendTrackEntry, the values
                // syncChannelSettings reads; command 13 in mode 1 writes the slot label that
                // readNamesSixteen reads with the same command number.
                sendTrackEntry(device, i, track.getLow(), track.getHigh(), track.getRoot());
                sendTrack(device, 13, 1, 16, track.getIndex(), track.getLabel());
            }
            publishProgress(2);
            for (int i = 0; i < 32; i++) {
                Clip channel = device.getState().getLayer(i);
                // Each layer sends its instrument index and second volume, the two values
                // syncChannel reads back from a channel reply.
                syncGroup(device, i, channel.getInstrumentIndex(), channel.getVolume2());
            }
            for (int i = 0; i < 8; i++) {
                syncTrack(device, i);
            }
            sendStatus(device);

            // Runs nine times. Each pass rebuilds a nine-entry array indexed by each input's own
            // getIndex and sends its first eight values, then sends that pass's input text for
            // passes 0 to 7. An input index of 9 or more would overflow the array.
            for (int i = 0; i <= 8; i++) {
                Setting slotData = DeviceRegistry.getCurrentDevice().getState().getInput(i);
                int[] setting = new int[9];
                for (Setting params : (ArrayList<Setting>) DeviceRegistry.getCurrentDevice().getState().getInputs()) {
                    setting[params.getIndex()] = params.getValue();
                }
                sendLevels(device, Arrays.copyOf(setting, 8));
                if (i < 8) {
                    sendString(device, i, slotData.getText());
                }
            }
            syncMatrix();
            publishProgress(4);
            for (int i = 0; i < 16; i++) {
                sendSlotValue(device, i);
            }
            // Command 11 in mode 1 carries the current device's token with the value 0xfff.
            sendTrack(device, 11, 1, 16, 0xfff, DeviceRegistry.getCurrentDevice().getToken());
            // Flags 0 to 8 inclusive; sendFlag sets configChanged after index 8.
            for (int i = 0; i <= 8; i++) {
                sendFlag(device, i);
            }

            String[] options = device.getState().getLabels();
            // buildFlags maps the three option switches to 4, 8 and 16, which sendNames adds to 2.
            int[] flags = buildFlags(device.getState().getFlags());
            sendNames(device, options[0], options[1], options[2], flags);

            sendFinal(device);
            publishProgress(3);
            try {
                // Keeps the task in the background for 5 s after the last send is queued, so
                // onPostExecute, which closes the progress display, runs no earlier than that; it
                // does not wait for the device's acks.
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            return null;
        }


        protected void handleProgress(Integer... values) {
            Log.d(getClass().getName(), "Progress on sending " + values[0]);
            // Each stage sets the session counter to -9, eleven below the value 2 at which
            // refreshDevice logs the session out.
            if (DeviceRegistry.getCurrentDevice() != null) {
                DeviceRegistry.getCurrentDevice().getState().setCounter(-9);
            }

            super.onProgressUpdate(values);
        }


        /**
         * Sends action 1 to close the progress display that onPreExecute opened; it runs after the
         * 5 s sleep, not after the device acknowledged all writes.
         */
        protected void handleResult(Void result) {
            Log.d(getClass().getName(), "Boss post execute evoked");
            Intent intent = new Intent();
            intent.setAction("pl.solnolix.action.found_progress");
            intent.putExtra("pl.solnolix.var.string.action", 1);
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
            super.onPostExecute(result);
        }


        @Override
        protected void onPreExecute() {
            // Opens the progress display with the sending-project title; handleResult closes it
            // with action 1.
            Intent intent = new Intent();
            intent.setAction("pl.solnolix.action.found_progress");
            intent.putExtra("pl.solnolix.var.string.title", context.getString(R.string.sending_project));

            intent.putExtra("pl.solnolix.var.string.message", context.getString(R.string.pleasewaitMessage));
            intent.putExtra("pl.solnolix.var.string.action", 0);
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(Void result) {
            handleResult(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }

    }

    /**
     * Reads status targets: a reply with command 24 is parsed into an int array and stored with
     * setTargets, command 3 is shown as an error, and any other reply is dropped.
     */
    public void requestStatus(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    // The status request is header-only; the reply buffer is the fixed statusSize
                    // frame.
                    int requestSize = PacketCodec.headerSize;
                    ByteBuffer requestPacket = ByteBuffer.allocate(requestSize);

                    // Request
                    PacketCodec.buildStatusRequest(requestPacket, deviceIndex);

                    oStream = socket.getOutputStream();
                    oStream.write(requestPacket.array(), 0, requestSize);

                    int responseSize = PacketCodec.statusSize;
                    byte[] replyBuffer = new byte[responseSize];
                    iStream = socket.getInputStream();
                    // Blocks until the full reply arrives; the session socket has no read timeout,
                    // so a silent device keeps this thread and commandLock waiting.
                    readReply(iStream, replyBuffer);

                    // Reply
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    // Command 3 is the error ack; its result code selects the text that
                    // showErrorToast shows.
                    if (PacketCodec.getCommand(replyPacket) == 24) {
                        final int result[] = PacketCodec.parseStatus(replyPacket);
                        device.getState().setTargets(result);
                    } else if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                } finally {
                    // If a download already finished while this request waited, receivers get the
                    // download notice again here, whether or not this exchange succeeded.
                    if (configChanged) {
                        notifyConfigDownloaded();
                    }
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Reads one of 32 channels in up to four exchanges on the session socket: channel data
     * (command 22), its name (14), extra data (20) and, only after a successful extra reply, its
     * levels. The replies have to be read in order because all of them arrive on the same stream.
     */
    public void syncChannel(final Connection device, final int channelIndex) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {

                    int deviceIndex = device.getDeviceIndex();
                    int requestSize = PacketCodec.headerSize;
                    ByteBuffer requestPacket = ByteBuffer.allocate(requestSize);

                    int trackReplySize = PacketCodec.channelSize;
                    byte[] trackReplyPacket = new byte[trackReplySize];

                    int textReplySize = PacketCodec.textReplySize;
                    byte[] textReplyPacket = new byte[textReplySize];

                    int extraReplySize = PacketCodec.channelExtraSize;
                    byte[] extraReplyPacket = new byte[extraReplySize];

                    // Request track
                    PacketCodec.buildChannelRequest(requestPacket, deviceIndex, channelIndex);

                    // The streams are taken from the static session socket at each use, so a
                    // socket replaced by startConnect is picked up by the next exchange.
                    oStream = socket.getOutputStream();
                    oStream.write(requestPacket.array(), 0, requestSize);

                    // Reply track
                    iStream = socket.getInputStream();
                    readReply(iStream, trackReplyPacket);

                    // The layer is looked up before the reply check, so the name step below can
                    // still label it when the channel reply failed.
                    Clip track = device.getState().getLayer(channelIndex);
                    ByteBuffer trackReplyBuffer = ByteBuffer.wrap(trackReplyPacket);
                    if (PacketCodec.getCommand(trackReplyBuffer) == 22) {
                        FieldRef methodField = PacketCodec.ChannelFrame.method;
                        short methodByte = PacketCodec.readUnsignedByte(trackReplyBuffer, methodField.getOffset());
                        Log.d(getClass().getName(), "from method " + methodByte + " from bytebuff " + (trackReplyBuffer.get(methodField.getOffset()) & 0xFF));
                        // readUnsignedByte gives 0 to 255, so the range test selects instrument
                        // slot 0 to 15; any higher byte, such as 16, clears the channel with
                        // reset.
                        if (methodByte >= 0 && methodByte <= 0xf) {
                            track.setInstrument(device.getState().getSlot(methodByte));
                        } else {
                            track.reset();
                        }
                        track.setVolume2(PacketCodec.readUnsignedByte(trackReplyBuffer, PacketCodec.ChannelFrame.value.getOffset()));

                    } else if (PacketCodec.getCommand(trackReplyBuffer) == 3) {
                        showErrorToast(trackReplyBuffer);
                    }

                    // Request memo
                    ByteBuffer requestTextBuffer = ByteBuffer.allocate(requestSize);
                    // This builder takes the channel index before the device index, the reverse of
                    // buildChannelRequest.
                    PacketCodec.buildChannelNameRequest(requestTextBuffer, channelIndex, deviceIndex);
                    oStream.write(requestTextBuffer.array(), 0, requestSize);

                    // Reply memo
                    iStream = socket.getInputStream();

                    readReply(iStream, textReplyPacket);

                    ByteBuffer replyTextBuffer = ByteBuffer.wrap(textReplyPacket);
                    if (PacketCodec.getCommand(replyTextBuffer) == 14) {

                        track.setLabel(PacketCodec.readString(replyTextBuffer, PacketCodec.TextFrame.text).trim());
                    } else if (PacketCodec.getCommand(replyTextBuffer) == 3) {
                        showErrorToast(replyTextBuffer);
                    }

                    // Request flags
                    ByteBuffer requestExtraBuffer = ByteBuffer.allocate(requestSize);
                    PacketCodec.buildChannelExtraRequest(requestExtraBuffer, deviceIndex, channelIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(requestExtraBuffer.array(), 0, requestSize);

                    // Reply flags
                    iStream = socket.getInputStream();

                    readReply(iStream, extraReplyPacket);

                    ByteBuffer replyExtraBuffer = ByteBuffer.wrap(extraReplyPacket);
                    if (PacketCodec.getCommand(replyExtraBuffer) == 20) {
                        PacketCodec.parseChannelExtra(replyExtraBuffer, channelIndex);

                        // The levels request follows only a successful extra reply; after an error
                        // reply the channel ends with three round trips.
                        ByteBuffer requestLevelsBuffer = ByteBuffer.allocate(requestSize);
                        PacketCodec.buildChannelLevelsRequest(requestLevelsBuffer, deviceIndex, channelIndex);
                        oStream = socket.getOutputStream();
                        oStream.write(requestLevelsBuffer.array(), 0, requestSize);
                        iStream = socket.getInputStream();
                        byte[] inputBuffer = new byte[PacketCodec.tableSize];
                        readReply(iStream, inputBuffer);
                        PacketCodec.parseChannelLevels(ByteBuffer.wrap(inputBuffer), channelIndex);
                    } else if (PacketCodec.getCommand(replyExtraBuffer) == 3) {
                        showErrorToast(replyExtraBuffer);
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Reads one level per sample slot into the registry's current device rather than the argument;
     * any reply other than command 3 is accepted. Example: a byte of 150 is stored as 100, a byte
     * of 42 as 42.
     */
    public void readLevels(final Connection device) {

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int requestSize = PacketCodec.headerSize;
                    ByteBuffer requestPacket = ByteBuffer.allocate(requestSize);

                    PacketCodec.buildLevelsRequest(requestPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(requestPacket.array(), 0, requestSize);

                    // Header plus 16 single-byte levels, read at headerSize + i.
                    int responseSize = PacketCodec.headerSize + 16;
                    byte[] replyBuffer = new byte[responseSize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);

                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    } else {
                        // One level per sample slot follows the header, capped at 100.
                        for (int i = 0; i < 16; i++) {
                            short sceneMode = PacketCodec.readUnsignedByte(replyPacket, PacketCodec.headerSize + i);

                            if (sceneMode > 100) {
                                sceneMode = 100;
                            }
                            DeviceRegistry.getCurrentDevice().getState().setValue(i, sceneMode);

                        }
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Requests the configuration block; a command 10 reply is handed to PacketCodec.parseUpdate.
     * The reply buffer is configSize bytes, the same size sendNames writes.
     */
    public void requestUpdate(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int requestSize = PacketCodec.headerSize;
                    ByteBuffer requestPacket = ByteBuffer.allocate(requestSize);

                    PacketCodec.buildUpdateRequest(requestPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(requestPacket.array(), 0, requestSize);

                    int responseSize = PacketCodec.configSize;
                    byte[] replyBuffer = new byte[responseSize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);

                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 10) {

                        PacketCodec.parseUpdate(replyPacket);

                    } else if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Reads low, high and root for sample slot channelIndex from a command 25 reply, the three
     * values sendTrackEntry writes back. ConnectTask calls it for indexes 0 to 15.
     */
    public void syncChannelSettings(final Connection device, final int channelIndex) {

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            int low, high, root;
            int count = 25;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                try {
                    final int deviceIndex = device.getDeviceIndex();
                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);
                    int replySize = PacketCodec.sampleSettingsSize;
                    byte[] replyPacket = new byte[replySize];

                    PacketCodec.buildSampleSettingsRequest(commandPacket, deviceIndex, channelIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);
                    iStream = socket.getInputStream();
                    readReply(iStream, replyPacket);

                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyPacket);
                    if (PacketCodec.getCommand(replyBuffer) == 25) {
                        int[] result = PacketCodec.parseSampleSettings(replyBuffer);
                        low = result[0];
                        high = result[1];
                        root = result[2];
                        Instrument slotEntry = device.getState().getSlot(channelIndex);
                        slotEntry.setLow(low);
                        slotEntry.setHigh(high);
                        slotEntry.setRoot(root);

                    } else if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();

    }

    /**
     * Queues sendTrackEntry for all 16 slots; each call starts its own thread, so this returns
     * before anything is sent.
     */
    public void syncAllTracks(final Connection device) {

        DeviceState currentState = device.getState();
        for (int i = 0; i < 16; i++) {
            Instrument slot = currentState.getSlot(i);
            sendTrackEntry(device, i, slot.getLow(), slot.getHigh(), slot.getRoot());

        }

    }

    /**
     * Polls the play matrix over TCP: a command 35 reply holds 64 ints at MatrixFrame.values,
     * stored with setValues, and a play-update broadcast tells receivers the values changed.
     */
    public void syncPlayState(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int requestSize = PacketCodec.headerSize;
                    ByteBuffer requestPacket = ByteBuffer.allocate(requestSize);
                    int responseSize = PacketCodec.matrixSize;
                    byte[] replyBuffer = new byte[responseSize];

                    PacketCodec.buildMatrixRequest(requestPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(requestPacket.array(), 0, requestSize);

                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);

                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 35) {
                        int[] matrixResult = PacketCodec.readIntArray(replyPacket, PacketCodec.MatrixFrame.values.getOffset(), 64);
                        // setValues takes Integer[], so the ints are boxed one by one.
                        Integer[] adjustedResult = new Integer[matrixResult.length];
                        for (int i = 0; i < matrixResult.length; i++) {
                            adjustedResult[i] = matrixResult[i];
                        }
                        device.setValues(adjustedResult);

                        Intent intent = new Intent();
                        intent.setAction("pl.solnolix.action.update_play");
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));

                    } else if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Receives pushed play matrices over UDP port 50000 for a device whose isConnected() is false,
     * and returns at once otherwise. The loop runs while a current device exists and is not
     * visible; receive has no timeout, so the condition is checked only after each datagram
     * arrives.
     */
    public void listenForUpdates(final Connection device) {
        if (device.isConnected()) {
            return;
        }
        Thread thread = new Thread(new Runnable() {

            DatagramSocket udpSocket;

            @Override
            public void run() {

                try {

                    device.getAddress();
                    // Created unbound so network binding and SO_REUSEADDR can be set before bind;
                    // reuse lets listenForStatus and sendNetworkConfig bind port 50000 as well,
                    // since they set it too.
                    udpSocket = new DatagramSocket(null);
                    bindToWifiNetwork(udpSocket);
                    udpSocket.setReuseAddress(true);
                    udpSocket.setBroadcast(false);
                    udpSocket.bind(new InetSocketAddress(50000));
                    int responseSize = PacketCodec.udpMatrixSize;
                    byte[] replyBuffer = new byte[responseSize];

                    while (DeviceRegistry.getCurrentDevice() != null && !DeviceRegistry.getCurrentDevice().isVisible()) {
                        DatagramPacket udpPacket = new DatagramPacket(replyBuffer, responseSize);
                        udpSocket.receive(udpPacket);

                        ByteBuffer replyPacket = ByteBuffer.wrap(udpPacket.getData());
                        // Command 9 datagrams carry 64 ints at UdpMatrixFrame.values; any other
                        // datagram is ignored.
                        if (PacketCodec.getUdpCommand(replyPacket) == 9) {
                            int[] matrixResult = PacketCodec.readIntArray(replyPacket, PacketCodec.UdpMatrixFrame.values.getOffset(), 64);
                            Integer[] adjustedResult = new Integer[matrixResult.length];
                            for (int i = 0; i < matrixResult.length; i++) {
                                adjustedResult[i] = matrixResult[i];
                            }
                            device.setValues(adjustedResult);

                            Intent intent = new Intent();
                            intent.setAction("pl.solnolix.action.update_play");
                            context.sendBroadcast(intent.setPackage(context.getPackageName()));

                        }

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Reached when the loop ends or receive fails; the field is still null if the
                    // socket constructor threw.
                    if (udpSocket != null) {
                        udpSocket.close();
                    }
                }
            }

        });

        thread.start();
    }

    /**
     * Logs in over a separate connection to configPort. The ports come from configPortTemp first:
     * 50001 gives mainPort 50001 and configPort 50002. On reply command 1 the login socket is
     * closed, the device becomes current with its user id and mode, startConnect opens the session
     * and starts the download, and the login broadcast carries true; any other reply or an I/O
     * error broadcasts false.
     */
    public void login(final Connection device, final int vendorId, final String secureString, final int configPortTemp) {
        Thread thread = new Thread(new Runnable() {

            // Shadows the static session socket, so the login exchange never touches the session
            // connection.
            Socket socket;
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {

                    configPort = configPortTemp + 1;
                    mainPort = configPortTemp;

                    socket = new Socket();
                    socket.setReuseAddress(true);
                    final InetSocketAddress sockaddr = new InetSocketAddress(device.getAddress(), configPort);
                    socket.setReceiveBufferSize(4096);
                    socket.setSendBufferSize(4096);
                    // connect waits at most 1000 ms, but no read timeout is set, so readReply
                    // below can block until the device answers or closes.
                    socket.connect(sockaddr, 1000);

                    int commandSize = PacketCodec.loginSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);
                    // ByteBuffer.allocate starts big-endian; the login packet is switched to
                    // little-endian before buildLogin writes it.
                    commandPacket.order(ByteOrder.LITTLE_ENDIAN);
                    int replySize = PacketCodec.loginReplySize;
                    byte[] replyPacket = new byte[replySize];

                    //command layer
                    PacketCodec.buildLogin(commandPacket, vendorId, secureString);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    iStream = socket.getInputStream();
                    readReply(iStream, replyPacket);

                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyPacket);
                    Intent intent = new Intent();
                    intent.setAction("pl.solnolix.action.login");
                    // Command 1 is the success ack, as in refreshDevice and logout.
                    if (PacketCodec.getCommand(replyBuffer) == 1) {
                        // The login connection is closed as soon as it succeeds; later traffic
                        // goes over the socket that startConnect opens to mainPort.
                        iStream.close();
                        oStream.close();
                        socket.close();
                        // The device is made current before startConnect, whose ConnectTask
                        // captures the registry's current device when it is created.
                        appState.setCurrentDevice(device);
                        device.setLoggedIn(true);
                        final int user = PacketCodec.getUserId(replyBuffer);
                        device.setUserId(user);
                        device.getState().setMode(PacketCodec.getResult(replyBuffer));
                        intent.putExtra("pl.solnolix.var.boolean.login", true);
                        // The session is open before the login broadcast, whose receiver sends on it.
                        startConnect(device);
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));

                    } else {

                        if (PacketCodec.getCommand(replyBuffer) == 3) {
                            showErrorToast(replyBuffer);
                        }
                        device.setLoggedIn(false);
                        iStream.close();
                        oStream.close();
                        socket.close();
                        intent.putExtra("pl.solnolix.var.boolean.login", false);
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));

                    }
                } catch (final IOException e) {
                    // Covers connect timeout, refused connection and read failure alike; the user
                    // sees the timeout text in each case.
                    e.printStackTrace();
                    closeSocket(socket);
                    Runnable toastRunnable = new Runnable() {

                        @Override
                        public void run() {

                            String[] errors = context.getResources().getStringArray(R.array.errors);
                            Toast.makeText(context, R.string.connectionTimedOut, Toast.LENGTH_SHORT).show();

                        }
                    };
                    mainHandler.post(toastRunnable);
                    Intent intent = new Intent();
                    intent.setAction("pl.solnolix.action.login");
                    device.setLoggedIn(false);
                    intent.putExtra("pl.solnolix.var.boolean.login", false);
                    context.sendBroadcast(intent.setPackage(context.getPackageName()));

                }
                commandLock.release();
            }

        });

        thread.start();
    }

    /**
     * Receives pushed play status over UDP port 50000 while the current device is visible, the
     * opposite of listenForUpdates' condition, so only one of the two loop conditions holds at a
     * time. It returns at once for a device whose isConnected() is true.
     */
    public void listenForStatus(final Connection device) {

        if (device.isConnected()) {
            return;
        }
        Thread thread = new Thread(new Runnable() {

            DatagramSocket udpSocket;

            @Override
            public void run() {

                try {
                    device.getAddress();
                    udpSocket = new DatagramSocket(null);
                    bindToWifiNetwork(udpSocket);
                    udpSocket.setReuseAddress(true);
                    udpSocket.setBroadcast(false);
                    // Binds the same port 50000 as listenForUpdates; both set reuse before
                    // binding.
                    udpSocket.bind(new InetSocketAddress(50000));
                    int playReplySize = PacketCodec.udpStatusSize;
                    byte[] playReplyPacket = new byte[playReplySize];

                    while (DeviceRegistry.getCurrentDevice() != null && DeviceRegistry.getCurrentDevice().isVisible()) {
                        DatagramPacket udpPacket = new DatagramPacket(playReplyPacket, playReplyPacket.length);
                        udpSocket.receive(udpPacket);

                        ByteBuffer playReplyBuffer = ByteBuffer.wrap(udpPacket.getData());

                        // Both arrays are read before the command is checked, and only a command 7
                        // datagram applies them: 32 layer offsets and 8 program channels, then
                        // parseUdpStatus.
                        int layers[] = PacketCodec.readIntArray(playReplyBuffer, PacketCodec.UdpStatusFrame.layerValues.getOffset(), 32);
                        int programs[] = PacketCodec.readIntArray(playReplyBuffer, PacketCodec.UdpStatusFrame.programValues.getOffset(), 8);

                        if (PacketCodec.getUdpCommand(playReplyBuffer) == 7) {
                            for (int i = 0; i < 32; i++) {
                                DeviceRegistry.getCurrentDevice().getState().getLayer(i).setOffset(layers[i]);
                            }
                            for (int i = 0; i < 8; i++) {
                                DeviceRegistry.getCurrentDevice().getState().getProgram(i).setChannel(programs[i]);
                            }

                            PacketCodec.parseUdpStatus(playReplyBuffer);
                            Intent intent = new Intent();
                            intent.setAction("pl.solnolix.action.update_play");
                            context.sendBroadcast(intent.setPackage(context.getPackageName()));
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (udpSocket != null) {
                        udpSocket.close();
                    }
                }
            }

        });

        thread.start();
    }

    /**
     * TCP form of listenForStatus: asks for the status frame and applies a command 34 reply the
     * same way, 32 layer offsets and 8 program channels, then parseStatusFrame and a play-update
     * broadcast.
     */
    public void syncStatusFrame(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int requestSize = PacketCodec.headerSize;
                    ByteBuffer requestPacket = ByteBuffer.allocate(requestSize);
                    // The reply buffer is statusFrameSize plus 3 bytes; readReply caps the
                    // declared length at this size.
                    int playReplySize = PacketCodec.statusFrameSize + 3;
                    byte[] replyBuffer = new byte[playReplySize];

                    PacketCodec.buildStatusFrameRequest(requestPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(requestPacket.array(), 0, requestSize);

                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);

                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);

                    int layers[] = PacketCodec.readIntArray(replyPacket, PacketCodec.StatusFrame.layerValues.getOffset(), 32);
                    int programs[] = PacketCodec.readIntArray(replyPacket, PacketCodec.StatusFrame.programValues.getOffset(), 8);
                    Log.d("TAKK", "size " + playReplySize + " command " + PacketCodec.getCommand(replyPacket));
                    if (PacketCodec.getCommand(replyPacket) == 34) {
                        for (int i = 0; i < 32; i++) {
                            DeviceRegistry.getCurrentDevice().getState().getLayer(i).setOffset(layers[i]);
                        }
                        for (int i = 0; i < 8; i++) {
                            DeviceRegistry.getCurrentDevice().getState().getProgram(i).setChannel(programs[i]);
                        }

                        PacketCodec.parseStatusFrame(replyPacket);
                        Intent intent = new Intent();
                        intent.setAction("pl.solnolix.action.update_play");
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));
                    } else if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Sends one setting and checks only for an error ack. buildSetting takes slotValue before
     * commandMode and queryMode, unlike this method's parameter order.
     */
    public void sendSetting(final Connection device, final int commandMode, final int queryMode, final int slotValue) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int commandSize = PacketCodec.settingSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);
                    int responseSize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[responseSize];

                    PacketCodec.buildSetting(commandPacket, deviceIndex, slotValue, commandMode, queryMode);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);

                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Unicast discovery: one discovery datagram to port 50000 of each address in the list, then
     * replies are collected for 2.5 s. Every element of the list must be an InetAddress.
     */
    public void scanRemoteRange(final List addresses, final ScanCallback callback) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                DatagramSocket scanSocket = null;
                try {
                    // Bound to an ephemeral local port, so replies must come back to the source
                    // port of the discovery datagrams.
                    scanSocket = new DatagramSocket();
                    // 300 ms per receive lets the loop test the deadline often. Example: a receive
                    // that starts at 2 499 ms can wait until about 2 799 ms, so a scan can run up
                    // to 300 ms past 2.5 s.
                    scanSocket.setSoTimeout(300);
                    int requestSize = PacketCodec.discoverySize;
                    ByteBuffer requestPacketBuffer = ByteBuffer.allocate(requestSize);
                    requestPacketBuffer.order(ByteOrder.LITTLE_ENDIAN);

                    PacketCodec.buildDiscovery(requestPacketBuffer);
                    for (Object value : addresses) {
                        InetAddress address = (InetAddress) value;
                        try {
                            DatagramPacket discoveryPacket = new DatagramPacket(requestPacketBuffer.array(), requestSize, address, 50000);
                            // A failed send is logged and the rest of the list is still tried.
                            scanSocket.send(discoveryPacket);
                        } catch (IOException sendError) {
                            Log.e(getClass().getName(), "scanRemoteRange: send failed for " + address, sendError);
                        }
                    }

                    // Collects replies for 2.5 s; each receive times out after 300 ms.
                    long deadline = System.currentTimeMillis() + 2500;
                    while (System.currentTimeMillis() < deadline) {
                        try {
                            final int responseSize = PacketCodec.deviceInfoSize;
                            byte[] replyBuffer = new byte[responseSize];
                            DatagramPacket replyPacket = new DatagramPacket(replyBuffer, replyBuffer.length);
                            scanSocket.receive(replyPacket);

                            ByteBuffer replyBuffer2 = ByteBuffer.wrap(replyPacket.getData());
                            // A reply counts only if its UDP command is 4 and its declared length
                            // equals deviceInfoSize; shorter or foreign datagrams are skipped.
                            if (PacketCodec.getUdpCommand(replyBuffer2) == 4 && PacketCodec.readUnsignedShort(replyBuffer2, PacketCodec.HeaderLayout.headerLength) == responseSize) {
                                Connection foundDevice = parseDevice(replyBuffer2);
                                // The device's address is set to the source address of the
                                // datagram that answered.
                                foundDevice.setAddress(replyPacket.getAddress());
                                callback.onDeviceFound(foundDevice);
                            }
                        } catch (SocketTimeoutException ignored) {
                        } catch (IOException receiveError) {
                            // A receive error other than a timeout ends the collecting loop; a
                            // timeout only means no reply came within 300 ms, and the loop goes on
                            // to the deadline.
                            Log.e(getClass().getName(), "scanRemoteRange: receive error", receiveError);
                            break;
                        } catch (Exception parseError) {
                            // A malformed reply is logged and skipped without ending the scan.
                            Log.e(getClass().getName(), "scanRemoteRange: bad reply", parseError);
                        }
                    }
                } catch (IOException error) {
                    Log.e(getClass().getName(), "scanRemoteRange: socket setup failed", error);
                } finally {
                    if (scanSocket != null) {
                        scanSocket.close();
                    }
                    // onScanFinished runs in finally, once per scan, even after socket setup
                    // failed.
                    callback.onScanFinished();
                }
            }
        });

        thread.start();
    }

    /**
     * Discovers devices by one broadcast to port 50000, then takes replies until one is not a
     * device-info packet or 1000 ms pass without any; each device is added to the registry and
     * announced with a found-device broadcast. The registry list is cleared before the scan
     * starts, and a call made while a scan runs returns at once.
     */
    public void scanBroadcast() {
        if (!scanning.compareAndSet(false, true)) {
            return;
        }

        appState.clearDevices();

        Thread thread = new Thread(new Runnable() {
            DatagramSocket udpSocket;
            DatagramPacket replyUpdatePacket;
            ByteBuffer replyUpdateBuffer;

            @Override
            public void run() {
                try {

                    InetAddress address = InetAddress.getByName(broadcastAddress);
                    udpSocket = new DatagramSocket(null);
                    bindToWifiNetwork(udpSocket);
                    udpSocket.setReuseAddress(true);
                    // Broadcast is enabled only for the send and turned off before replies are
                    // read.
                    udpSocket.setBroadcast(true);

                    // Each receive waits at most 1000 ms; the SocketTimeoutException that ends a
                    // quiet scan is an IOException and lands in the handler below.
                    udpSocket.setSoTimeout(1000);
                    int requestSize = PacketCodec.discoverySize;
                    ByteBuffer requestPacketBuffer = ByteBuffer.allocate(requestSize);
                    requestPacketBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    PacketCodec.buildDiscovery(requestPacketBuffer);

                    DatagramPacket requestPacket = new DatagramPacket(requestPacketBuffer.array(), requestSize, address, 50000);

                    udpSocket.send(requestPacket);
                    final int infoReplySize = PacketCodec.deviceInfoSize;
                    byte[] replyBuffer = new byte[infoReplySize];
                    replyUpdatePacket = new DatagramPacket(replyBuffer, replyBuffer.length);
                    udpSocket.setBroadcast(false);
                    udpSocket.receive(replyUpdatePacket);
                    replyUpdateBuffer = ByteBuffer.wrap(replyUpdatePacket.getData());
                    // Reads replies until a foreign packet arrives or the receive times out.
                    while (PacketCodec.getUdpCommand(replyUpdateBuffer) == 4 && PacketCodec.readUnsignedShort(replyUpdateBuffer, PacketCodec.HeaderLayout.headerLength) == infoReplySize) {
                        // The loop test matches scanRemoteRange's: UDP command 4 and declared
                        // length equal to deviceInfoSize.
                        Connection frameDevice = parseDevice(replyUpdateBuffer);
                        appState.addDevice(frameDevice);
                        Intent intent = new Intent();
                        intent.setAction("pl.solnolix.action.found_device");
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));

                        byte[] newReplyBuffer = new byte[infoReplySize];
                        replyUpdatePacket = new DatagramPacket(newReplyBuffer, newReplyBuffer.length);
                        udpSocket.receive(replyUpdatePacket);
                        replyUpdateBuffer = ByteBuffer.wrap(replyUpdatePacket.getData());

                    }

                } catch (IOException e) {

                    e.printStackTrace();
                } finally {
                    if (udpSocket != null && !udpSocket.isClosed()) {
                        udpSocket.close();
                    }
                    // Reset in finally so a failed or finished scan allows the next scanBroadcast.
                    scanning.set(false);
                }
            }
        });

        thread.start();

    }

    /**
     * Uploads the whole state with SyncTask; the device argument is not passed on, as the task
     * takes the registry's current device.
     */
    public void startSync(final Connection device) {
        configChanged = false;
        new SyncTask().execute();
    }

    /**
     * Sends a keep-alive. For a device whose isConnected() is true it is delayed on delayHandler
     * and sent over TCP by sendKeepAlive; otherwise it goes at once as a UDP datagram to port
     * 50000 of the device's address.
     */
    public void sendPacket(final Connection device) {
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        if (device.isConnected()) {
            // A pending send whose time has not come yet is removed before the new one is posted;
            // one whose time has passed has already run or is about to.
            if (pendingRunnable != null) {
                if (DeviceRegistry.getTimeout() >= SystemClock.uptimeMillis()) {
                    delayHandler.removeCallbacks(pendingRunnable);
                }
            }
            // The new send is posted at the registry's timeout after extendTimeout; postAtTime
            // uses the SystemClock.uptimeMillis clock, the clock passed here.
            DeviceRegistry.extendTimeout(SystemClock.uptimeMillis(), 100);
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d("TACZKA", "Wyslano pakiet ");
                    sendKeepAlive(device);

                }
            };
            delayHandler.postAtTime(pendingRunnable, DeviceRegistry.getTimeout());
        } else {

            Thread thread = new Thread(new Runnable() {
                DatagramSocket udpSocket;

                @Override
                public void run() {

                    try {

                        InetAddress address = device.getAddress();
                        // A fresh socket for each send, closed in finally.
                        udpSocket = new DatagramSocket(null);
                        bindToWifiNetwork(udpSocket);
                        udpSocket.setReuseAddress(true);
                        udpSocket.setBroadcast(false);
                        // Connecting fixes the datagram socket's peer; send then requires the
                        // packet address to match, which it does here.
                        udpSocket.connect(address, 50000);

                        udpSocket.setSoTimeout(1000);
                        int commandSize = PacketCodec.udpKeepAliveSize;
                        ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);
                        commandBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        // The keep-alive carries the current device's index, not the argument's,
                        // and the clip from Clip.getCurrentClip().
                        PacketCodec.buildUdpKeepAlive(commandBuffer, DeviceRegistry.getCurrentDevice().getDeviceIndex(), Clip.getCurrentClip());
                        DatagramPacket commandPacket = new DatagramPacket(commandBuffer.array(), commandSize, address, 50000);

                        udpSocket.send(commandPacket);

                    } catch (IOException e) {

                        e.printStackTrace();
                    } finally {
                        if (udpSocket != null) {
                            udpSocket.close();
                        }
                    }
                }
            });

            thread.start();
        }
    }

    /**
     * TCP form of sendPairCommand: sends mode and value with the current device's index and reads
     * the ack without examining it.
     */
    public void sendPair(final Connection device, final int mode, final int value) {

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildPair(commandPacket, DeviceRegistry.getCurrentDevice().getDeviceIndex(), mode, value);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    // The ack must be read even though it is ignored; otherwise it would stay on
                    // the stream and be taken as the reply to the next exchange.
                    readReply(iStream, replyBuffer);

                    replyBuffer = new byte[replySize];

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Chooses the transport by isConnected(): TCP through sendPair when true, otherwise one UDP
     * datagram built by buildUdpPair to port 50000, with no reply read.
     */
    public void sendPairCommand(final Connection device, final int mode, final int value) {
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        if (device.isConnected()) {
            sendPair(device, mode, value);
        } else {

            Thread thread = new Thread(new Runnable() {
                DatagramSocket udpSocket;

                @Override
                public void run() {

                    try {

                        InetAddress address = device.getAddress();
                        udpSocket = new DatagramSocket(null);
                        bindToWifiNetwork(udpSocket);
                        udpSocket.setReuseAddress(true);
                        udpSocket.setBroadcast(false);
                        udpSocket.connect(address, 50000);

                        udpSocket.setSoTimeout(1000);
                        int commandSize = PacketCodec.udpCommandSize;
                        ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);
                        commandBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        PacketCodec.buildUdpPair(commandBuffer, DeviceRegistry.getCurrentDevice().getDeviceIndex(), mode, value);
                        DatagramPacket commandPacket = new DatagramPacket(commandBuffer.array(), commandSize, address, 50000);

                        udpSocket.send(commandPacket);

                    } catch (IOException e) {

                        e.printStackTrace();
                    } finally {
                        if (udpSocket != null) {
                            udpSocket.close();
                        }
                    }
                }
            });

            thread.start();
        }
    }

    /**
     * Sends a timed command. Without a TCP session it goes out at once as UDP with the given mode;
     * with one, the mode is mapped to a TCP command and the send is delayed on delayHandler,
     * sharing pendingRunnable with sendPacket.
     */
    public void sendTimed(final Connection device, final int mode, final int value) {

        if (!device.isConnected()) {
            Thread thread = new Thread(new Runnable() {
                DatagramSocket udpSocket;

                @Override
                public void run() {

                    try {

                        InetAddress address = device.getAddress();
                        udpSocket = new DatagramSocket(null);
                        bindToWifiNetwork(udpSocket);
                        udpSocket.setReuseAddress(true);
                        udpSocket.setBroadcast(false);
                        udpSocket.connect(address, 50000);

                        udpSocket.setSoTimeout(1000);
                        int commandSize = PacketCodec.udpCommandSize;
                        ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);
                        commandBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        PacketCodec.buildUdpTimed(commandBuffer, DeviceRegistry.getCurrentDevice().getDeviceIndex(), mode, value);
                        DatagramPacket commandPacket = new DatagramPacket(commandBuffer.array(), commandSize, address, 50000);

                        udpSocket.send(commandPacket);

                    } catch (IOException e) {

                        e.printStackTrace();
                    } finally {
                        if (udpSocket != null) {
                            udpSocket.close();
                        }
                    }
                }
            });

            thread.start();
        } else {
            // Over TCP the UDP mode is mapped to the matching timed command.
            int command = -1;
            // Example: mode 6 becomes command 40. Modes other than 5, 6 and 7 keep -1, and that
            // value is what sendPairAsync then sends.
            switch (mode) {
                case 5:
                    command = 38;
                    break;
                case 6:
                    command = 40;
                    break;
                case 7:
                    command = 39;
                    break;
            }
            if (delayHandler == null) {
                delayHandler = new Handler();
            }
            if (pendingRunnable != null) {
                if (DeviceRegistry.getTimeout() >= SystemClock.uptimeMillis()) {
                    delayHandler.removeCallbacks(pendingRunnable);
                }
            }
            DeviceRegistry.extendTimeout(SystemClock.uptimeMillis(), 100);

            // Copied into a final local so the anonymous Runnable can capture it.
            final int sendCommand = command;
            pendingRunnable = new

                    Runnable() {
                        @Override
                        public void run() {
                            Log.d("TACZKA", "Wyslano pakiet ");
                            sendPairAsync(device, sendCommand, value);

                        }
                    };
            delayHandler.postAtTime(pendingRunnable, DeviceRegistry.getTimeout());
        }
    }

    /**
     * Sends a timed command over TCP with buildTimed; the mode argument holds the TCP command that
     * sendTimed mapped. The ack is read and not examined.
     */
    public void sendPairAsync(final Connection device, final int mode, final int value) {

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildTimed(commandPacket, DeviceRegistry.getCurrentDevice().getDeviceIndex(), mode, value);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);

                    replyBuffer = new byte[replySize];

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Sends a refresh and, on an ack with command 1, resets the session counter. The request
     * thread starts only when a current device exists and is logged in.
     */
    public void refreshDevice(final Connection device) {

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.ackSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    byte[] replyBuffer = new byte[commandSize];

                    PacketCodec.buildRefresh(commandPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    // With no current device the counter reset is skipped; an error ack shows its
                    // text.
                    if (DeviceRegistry.getCurrentDevice() != null && PacketCodec.getCommand(replyPacket) == 1) {
                        DeviceRegistry.getCurrentDevice().getState().resetCounter();

                    } else if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                } finally {
                    DeviceRegistry.getCurrentDevice();
                }
                commandLock.release();
            }
        });
        if (DeviceRegistry.getCurrentDevice() != null) {
            if (DeviceRegistry.getCurrentDevice().isLoggedIn()) {
                thread.start();
            }
        }
        // After two missed refreshes the session is treated as lost.
        if (DeviceRegistry.getCurrentDevice() != null) {
            // The check runs on the calling thread right after the request thread starts, so it
            // sees the counter before this refresh's reply arrives.
            if (DeviceRegistry.getCurrentDevice().getState().getCounter() >= 2) {
                // Marks the registry dirty and logs the device out locally; receivers get the same
                // login-false broadcast as after a failed login.
                DeviceRegistry.getInstance().setDirty(true);
                DeviceRegistry.getCurrentDevice().setLoggedIn(false);
                Intent intent = new Intent();
                intent.setAction("pl.solnolix.action.login");
                intent.putExtra("pl.solnolix.var.boolean.login", false);
                context.sendBroadcast(intent.setPackage(context.getPackageName()));

            }
        }
    }

    /**
     * Sender for numbered commands: mode 2 and mode 1 take their request and reply sizes from the
     * Offsets tables indexed by command; any other mode sends nothing but still takes and releases
     * the lock.
     */
    public void sendTrack(final Connection device, final int command, final int mode, final int innerCommand, final int value, final String textValue) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    if (mode == 2) {
                        // Mode 2 is a query: the reply becomes a text summary of command name,
                        // result name, index and text field, stored with appState.setLabel.
                        // ProtocolNames must have entries for the reply's command and result
                        // codes.
                        int commandSize = Offsets.type2SendSizes[command];
                        ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);
                        commandPacket.order(ByteOrder.LITTLE_ENDIAN);

                        PacketCodec.buildType2Request(commandPacket, deviceIndex, command, value);
                        oStream = socket.getOutputStream();
                        oStream.write(commandPacket.array(), 0, commandSize);

                        int replySize = Offsets.type2ReplySizes[command];
                        byte[] replyBuffer = new byte[replySize];
                        iStream = socket.getInputStream();

                        readReply(iStream, replyBuffer);

                        ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);

                        String result = "Command: " + ProtocolNames.commandNames[PacketCodec.getCommand(replyPacket)] +
                                "\nVer:" + ProtocolNames.resultNames[PacketCodec.getResult(replyPacket)] +
                                "\nindex" + PacketCodec.getIndex(replyPacket) +
                                "\ndata:" + PacketCodec.readString(replyPacket, PacketCodec.TextFrame.text).trim();
                        appState.setLabel(result);
                    } else if (mode == 1) {

                        // Mode 1 writes a value and text, as SyncTask does for slot labels
                        // (command 13) and the token (command 11); only an error ack is reported.
                        int commandSize = Offsets.type1SendSizes[command];
                        ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                        PacketCodec.buildType1Request(commandPacket, deviceIndex, command, value, textValue);
                        oStream = socket.getOutputStream();
                        oStream.write(commandPacket.array(), 0, commandSize);

                        int replySize = Offsets.type1ReplySizes[command];
                        byte[] replyBuffer = new byte[replySize];
                        iStream = socket.getInputStream();
                        readReply(iStream, replyBuffer);
                        ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                        if (PacketCodec.getCommand(replyPacket) == 3) {
                            showErrorToast(replyPacket);
                        }
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * TCP keep-alive carrying the device index and the current clip; flush pushes it out before
     * the ack is awaited, and the ack is read so it does not stay on the stream.
     */
    public void sendKeepAlive(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.keepAliveSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildKeepAlive(commandPacket, deviceIndex, Clip.getCurrentClip());
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);
                    oStream.flush();

                    byte[] replyBuffer = new byte[PacketCodec.ackSize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * Writes three labels with the option bits. The bit sum starts at 2: flags [4, 0, 16] give 22.
     * The packet is configSize bytes, the same size requestUpdate reads; only an error ack is
     * reported.
     */
    public void sendNames(final Connection device, final String xString, final String yString, final String zString, final int[] connectionFlags) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int sum = 2;
                    for (int e : connectionFlags) {
                        sum += e;
                    }
                    int commandSize = PacketCodec.configSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildNames(commandPacket, deviceIndex, xString, yString, zString, sum);

                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();

    }

    /**
     * Writes the name of input slot 0 to 7; SyncTask calls it with each input's text, and
     * readNames reads the names back.
     */
    public void sendString(final Connection device, final int slot, final String name) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int commandSize = PacketCodec.textSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildGroupName(commandPacket, deviceIndex, slot, name);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    // The ack is read into a discoverySize buffer; readReply stops at the length
                    // the reply declares, capped at that size.
                    int replySize = PacketCodec.discoverySize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);

                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();

    }

    /**
     * Reads the names of 8 inputs, one type2 command 16 query each, and stores the trimmed text
     * field with setText. The reply command is not checked; the text field is read from whatever
     * reply arrived.
     */
    public void readNames(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;
            ByteBuffer replyPacket;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    for (int i = 0; i < 8; i++) {
                        int commandSize = PacketCodec.headerSize;
                        ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);
                        commandPacket.order(ByteOrder.LITTLE_ENDIAN);

                        PacketCodec.buildType2Request(commandPacket, deviceIndex, 16, i);
                        oStream = socket.getOutputStream();
                        oStream.write(commandPacket.array(), 0, commandSize);

                        int replySize = PacketCodec.textSize;
                        byte[] replyBuffer = new byte[replySize];
                        iStream = socket.getInputStream();
                        readReply(iStream, replyBuffer);
                        if (replyPacket != null) {
                            replyPacket.clear();
                        }
                        replyPacket = ByteBuffer.wrap(replyBuffer);
                        String name = PacketCodec.readString(replyPacket, PacketCodec.TextFrame.text).trim();
                        device.getState().getInput(i).setText(name);

                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();

    }

    /**
     * Sends a tableSize request built from id and value; only an error ack is reported.
     */
    public void sendRequestE(final Connection device, final int id, final int value) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int commandSize = PacketCodec.tableSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildRequestE(commandPacket, deviceIndex, id, value);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();

    }

    /**
     * Opens the session socket to mainPort and starts ConnectTask. connect has no timeout here, so
     * it blocks until the operating system gives up; the login methods call this on their worker
     * thread.
     */
    public void startConnect(final Connection device) {
        // The login dialog waits for this: the configuration download starts now.
        context.sendBroadcast(new Intent("pl.solnolix.action_wait_for_config").setPackage(context.getPackageName()));
        try {
            // The new socket is stored before connecting, so a failed connect leaves an
            // unconnected socket that ConnectTask detects through isConnected.
            socket = new Socket();
            socket.setReuseAddress(true);
            InetSocketAddress sockaddr = new InetSocketAddress(device.getAddress(), mainPort);
            socket.connect(sockaddr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        new ConnectTask().execute();

    }

    /**
     * Sends a screen id and option in a header-plus-one-byte packet; only an error ack is
     * reported.
     */
    public void sendCommandB(final Connection device, final int screenId, final int screenOption) {

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.headerSize + 1;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildCommandB(commandPacket, deviceIndex, screenId, screenOption);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();

            }
        });

        thread.start();
    }

    /**
     * Sends the closing command of an upload in a header-plus-16-byte packet. An error reply sets
     * configChanged, which ends a waiting ConnectTask loop and makes requestStatus send the
     * download notice again.
     */
    public void sendFinal(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.headerSize + 16;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildFinal(commandPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        configChanged = true;
                        showErrorToast(replyPacket);
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();

            }
        });

        thread.start();
    }

    /**
     * Writes a sample slot's range: callers pass low, high and root as far, near and soft, the
     * values syncChannelSettings reads. The packet is sampleSettingsSize bytes, the size of that
     * read's reply.
     */
    public void sendTrackEntry(final Connection device, final int slot, final int far, final int near, final int soft) {

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;
            int count = 25;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.sampleSettingsSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildTrackEntry(commandPacket, deviceIndex, slot, far, near, soft);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyPacket = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyPacket);
                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyPacket);

                    if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();

            }
        });

        thread.start();

    }

    /**
     * Sends one value in a header-sized packet; only an error ack is reported.
     */
    public void sendIndex(final Connection device, final int value) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildIndex(commandPacket, deviceIndex, value);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();

            }
        });

        thread.start();

    }

    /**
     * Same flow as login, with a password login packet and the fixed ports 50002 for login and
     * 50001 for the session. An I/O error broadcasts login false without a toast.
     */
    public void loginWithPassword(final Connection device, final int clientId, final String secret) {
        Thread thread = new Thread(new Runnable() {

            Socket socket;
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {

                    // Puts back the ports that an earlier login may have changed.
                    configPort = 50002;
                    mainPort = 50001;

                    socket = new Socket();
                    socket.setReuseAddress(true);
                    final InetSocketAddress sockaddr = new InetSocketAddress(device.getAddress(), configPort);
                    socket.setReceiveBufferSize(4096);
                    socket.setSendBufferSize(4096);
                    socket.connect(sockaddr, 1000);

                    int commandSize = PacketCodec.loginSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);
                    commandPacket.order(ByteOrder.LITTLE_ENDIAN);
                    int replySize = PacketCodec.loginReplySize;
                    byte[] replyPacket = new byte[replySize];

                    //command layer
                    PacketCodec.buildPasswordLogin(commandPacket, clientId, secret);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    iStream = socket.getInputStream();
                    readReply(iStream, replyPacket);

                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyPacket);
                    Intent intent = new Intent();
                    intent.setAction("pl.solnolix.action.login");
                    if (PacketCodec.getCommand(replyBuffer) == 1) {
                        iStream.close();
                        oStream.close();
                        socket.close();
                        appState.setCurrentDevice(device);
                        device.setLoggedIn(true);
                        final int user = PacketCodec.getUserId(replyBuffer);
                        device.setUserId(user);
                        device.getState().setMode(PacketCodec.getResult(replyBuffer));
                        intent.putExtra("pl.solnolix.var.boolean.login", true);
                        // The session is open before the login broadcast, whose receiver sends on it.
                        startConnect(device);
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));

                    } else {

                        if (PacketCodec.getCommand(replyBuffer) == 3) {
                            showErrorToast(replyBuffer);
                        }
                        device.setLoggedIn(false);
                        iStream.close();
                        oStream.close();
                        socket.close();
                        intent.putExtra("pl.solnolix.var.boolean.login", false);
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    closeSocket(socket);
                    Intent intent = new Intent();
                    intent.setAction("pl.solnolix.action.login");
                    device.setLoggedIn(false);
                    intent.putExtra("pl.solnolix.var.boolean.login", false);
                    context.sendBroadcast(intent.setPackage(context.getPackageName()));

                }
                commandLock.release();
            }

        });

        thread.start();
    }

    /**
     * Logs out over the session socket and closes it after any complete reply. If the socket is
     * already closed it only broadcasts login false and returns before taking commandLock, so it
     * releases no permit either.
     */
    public void logout(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    if (socket.isClosed()) {
                        Intent intent = new Intent();
                        intent.setAction("pl.solnolix.action.login");

                        intent.putExtra("pl.solnolix.var.boolean.login", false);
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));
                        return;

                    }

                    try {
                        commandLock.acquire();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.ackSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildLogout(commandPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.loginReplySize;
                    byte[] replyPacket = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyPacket);

                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyPacket);
                    // The name lookups need the reply's command and result codes to fall inside
                    // ProtocolNames' arrays.
                    int command = PacketCodec.getCommand(replyBuffer);
                    String cmdString = ProtocolNames.commandNames[command];
                    String resultString = ProtocolNames.resultNames[PacketCodec.getResult(replyBuffer)];
                    // A command 1 ack clears the current device, so later calls that read the
                    // registry's current device find none.
                    if (command == 1) {
                        device.setLoggedIn(false);
                        DeviceRegistry.getInstance().setCurrentDevice(null);

                        Intent intent = new Intent();
                        intent.setAction("pl.solnolix.action.login");
                        intent.putExtra("pl.solnolix.var.boolean.login", false);
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));
                    } else if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }
                    // The socket is closed after any reply that was fully read, including an error
                    // ack, so the session ends either way.
                    iStream.close();
                    oStream.close();
                    socket.close();
                } catch (IOException e) {
                    Intent intent = new Intent();
                    intent.setAction("pl.solnolix.action.login");
                    intent.putExtra("pl.solnolix.var.boolean.login", false);
                    context.sendBroadcast(intent.setPackage(context.getPackageName()));

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();

    }

    /**
     * Reads sample slot data: a command 27 reply goes to PacketCodec.parseSlot with the slot
     * index. ConnectTask calls it for 0 to 8.
     */
    public void syncSlot(final Connection device, final int slot) {
        Thread thread = new Thread(new Runnable() {
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildSlotRequest(commandBuffer, deviceIndex, slot);
                    oStream = socket.getOutputStream();
                    oStream.write(commandBuffer.array(), 0, commandSize);

                    int replySize = PacketCodec.slotSize;
                    byte[] replyInputBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyInputBuffer);
                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyInputBuffer);
                    if (PacketCodec.getCommand(replyBuffer) == 27) {
                        PacketCodec.parseSlot(replyBuffer, slot);

                    } else if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * Reads the labels of the 16 sample slots, one type2 command 13 query each, sized from Offsets
     * entry 13; SyncTask writes the labels back with the same command number in mode 1.
     */
    public void readNamesSixteen(final Connection device) {
        Thread thread = new Thread(new Runnable() {
            InputStream iStream;
            OutputStream oStream;
            ByteBuffer replyPacket;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    for (int i = 0; i < 16; i++) {
                        int commandSize = Offsets.type2SendSizes[13];
                        ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);
                        commandPacket.order(ByteOrder.LITTLE_ENDIAN);

                        PacketCodec.buildType2Request(commandPacket, deviceIndex, 13, i);
                        oStream = socket.getOutputStream();
                        oStream.write(commandPacket.array(), 0, commandSize);

                        int replySize = Offsets.type2ReplySizes[13];
                        byte[] replyBuffer = new byte[replySize];
                        iStream = socket.getInputStream();

                        readReply(iStream, replyBuffer);
                        if (replyPacket != null) {
                            replyPacket.clear();
                        }
                        replyPacket = ByteBuffer.wrap(replyBuffer);

                        String name = PacketCodec.readString(replyPacket, PacketCodec.TextFrame.text).trim();
                        device.getState().getSlot(i).setLabel(name);

                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();

    }

    /**
     * Reads the patch table, then names: after parseTable fills the patch, each position 0 to 63
     * that is occupied and whose entry index equals the position gets a name request, and a
     * command 17 reply is stored with setName.
     */
    public void readTable(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    int replySize = PacketCodec.tableSize;
                    byte[] replyPacket = new byte[replySize];

                    PacketCodec.buildTableRequest(commandPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    iStream = socket.getInputStream();
                    readReply(iStream, replyPacket);
                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyPacket);

                    // parseTable runs even after an error ack; the buffer then holds only the
                    // header followed by zero bytes.
                    if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }
                    PacketCodec.parseTable(replyBuffer);
                    Patch patch = DeviceRegistry.getCurrentDevice().getState().getPatch();
                    for (int i = 0; i < 64; i++) {

                        if (patch.isOccupied(i)) {
                            // Only the position equal to the entry's own index asks for a name,
                            // the same test syncMatrix uses when writing names back.
                            if (patch.getEntryAt(i).getIndex() == i) {

                                commandSize = PacketCodec.headerSize;
                                commandPacket = ByteBuffer.allocate(commandSize);

                                replySize = PacketCodec.textReplySize;
                                byte[] replyInputBuffer = new byte[replySize];

                                PacketCodec.buildPatchNameRequest(commandPacket, i, deviceIndex);
                                // Reuses the output stream taken before the loop; it belongs to
                                // the same session socket.
                                oStream.write(commandPacket.array(), 0, commandSize);
                                iStream = socket.getInputStream();
                                readReply(iStream, replyInputBuffer);
                                ByteBuffer replyBuffer2 = ByteBuffer.wrap(replyInputBuffer);
                                if (PacketCodec.getCommand(replyBuffer2) == 17) {
                                    String name = PacketCodec.readString(replyBuffer2, PacketCodec.TextFrame.text).trim();
                                    patch.getEntryAt(i).setName(name);
                                }
                            }
                        }
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Reads the playlist: a command 26 reply is parsed to ints and stored with setInputValues.
     */
    public void readPlaylist(final Connection device) {
        Thread thread = new Thread(new Runnable() {
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildPlaylistRequest(commandBuffer, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(commandBuffer.array(), 0, commandSize);

                    int replySize = PacketCodec.statusSize;
                    byte[] replyInputBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyInputBuffer);

                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyInputBuffer);
                    if (PacketCodec.getCommand(replyBuffer) == 26) {
                        int[] result = PacketCodec.parsePlaylist(replyBuffer);
                        device.getState().setInputValues(result);

                    } else if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * Requests details for one of 16 slots; a command 28 reply goes to parseSlotDetails with the
     * slot index. Nothing is written to the device.
     */
    public void sendSlot(final Connection device, final int slot) {
        Thread thread = new Thread(new Runnable() {
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildSlotDetailsRequest(commandBuffer, deviceIndex, slot);
                    oStream = socket.getOutputStream();
                    oStream.write(commandBuffer.array(), 0, commandSize);

                    int replySize = PacketCodec.slotSize;
                    byte[] replyInputBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyInputBuffer);
                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyInputBuffer);
                    if (PacketCodec.getCommand(replyBuffer) == 28) {
                        PacketCodec.parseSlotDetails(replyBuffer, slot);

                    } else if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * Reads one of 8 programs in three steps plus one per part: program data (command 23), its
     * name (15), 64 offsets (21), then each part, whose reply goes to parsePart and whose release
     * is the matching offset.
     */
    public void syncTrackDetails(final Connection device, final int slot) {
        Thread thread = new Thread(new Runnable() {
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildProgramRequest(commandBuffer, deviceIndex, slot);
                    oStream = socket.getOutputStream();
                    oStream.write(commandBuffer.array(), 0, commandSize);

                    int replySize = PacketCodec.programSize;
                    byte[] inputRequestBuffer = new byte[replySize];
                    iStream = socket.getInputStream();

                    readReply(iStream, inputRequestBuffer);
                    // The program is looked up once and filled in by each step below.
                    Track sourceSlot = device.getState().getProgram(slot);
                    ByteBuffer replyBuffer = ByteBuffer.wrap(inputRequestBuffer);

                    if (PacketCodec.getCommand(replyBuffer) == 23) {
                        // Same rule as syncChannel: 0 to 15 assigns that instrument slot, a higher
                        // byte resets the program.
                        short methodByte = PacketCodec.readUnsignedByte(replyBuffer, PacketCodec.TrackFrame.instrumentSlot.getOffset());
                        if (methodByte >= 0 && methodByte <= 0xf) {
                            sourceSlot.assignInstrument(methodByte);
                        } else {
                            sourceSlot.reset();
                        }
                        sourceSlot.setLevel(PacketCodec.readUnsignedByte(replyBuffer, PacketCodec.TrackFrame.level.getOffset()));
                        // The part count decides how many part requests follow and which offsets
                        // are used; values above 64 are cut to 64 so indexes stay within the 64
                        // offsets.
                        short partCount = PacketCodec.readUnsignedByte(replyBuffer, PacketCodec.TrackFrame.partCount.getOffset());
                        // A program holds at most 64 parts, one per offset entry.
                        if (partCount < 0) {
                            partCount = 0;
                        } else if (partCount > 64) {
                            partCount = 64;
                        }
                        sourceSlot.resizeParts(partCount);
                        sourceSlot.setPan(PacketCodec.readUnsignedByte(replyBuffer, PacketCodec.TrackFrame.pan.getOffset()));
                        sourceSlot.setStep(PacketCodec.readUnsignedByteAt(replyBuffer, PacketCodec.TrackFrame.step));
                        sourceSlot.setSpeed(PacketCodec.readUnsignedByteAt(replyBuffer, PacketCodec.TrackFrame.speed));
                        sourceSlot.setOffset(PacketCodec.readUnsignedByteAt(replyBuffer, PacketCodec.TrackFrame.offset));
                    } else if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }
                    // The name and offsets steps run even after an error reply to the program
                    // request, using the part count the program already had.
                    commandSize = PacketCodec.headerSize;
                    commandBuffer = ByteBuffer.allocate(commandSize);

                    replySize = PacketCodec.textReplySize;
                    byte[] inputTextBuffer = new byte[replySize];

                    PacketCodec.buildProgramNameRequest(commandBuffer, slot, deviceIndex);
                    oStream.write(commandBuffer.array(), 0, commandSize);
                    iStream = socket.getInputStream();
                    readReply(iStream, inputTextBuffer);
                    replyBuffer = ByteBuffer.wrap(inputTextBuffer);
                    if (PacketCodec.getCommand(replyBuffer) == 15) {
                        String name = PacketCodec.readString(replyBuffer, PacketCodec.TextFrame.text).trim();
                        sourceSlot.setName(name);

                    } else if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }

                    commandSize = PacketCodec.headerSize;
                    commandBuffer = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildOffsetsRequest(commandBuffer, deviceIndex, slot);
                    oStream = socket.getOutputStream();
                    oStream.write(commandBuffer.array(), 0, commandSize);

                    replySize = PacketCodec.offsetsSize;
                    byte[] inputMatrixBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, inputMatrixBuffer);

                    ByteBuffer replyMatrixBuffer = ByteBuffer.wrap(inputMatrixBuffer);

                    // 64 four-byte offsets, one per part
                    int[] values = new int[64];

                    if (PacketCodec.getCommand(replyMatrixBuffer) == 21) {
                        for (int i = 0; i < 64; i++) {
                            // Offsets are 4 bytes each from OffsetsFrame.base; example: part 3 is
                            // read at base + 12. If the reply is not command 21 all stay 0.
                            values[i] = PacketCodec.readInt(replyMatrixBuffer, PacketCodec.OffsetsFrame.base.getOffset() + i * 4);
                        }
                    }
                    if (PacketCodec.getCommand(replyMatrixBuffer) == 3) {

                        showErrorToast(replyMatrixBuffer);
                    }

                    // One round trip per part, so a program with 64 parts adds 64 exchanges while
                    // this thread holds the lock.
                    for (int i = 0; i < sourceSlot.getPartCount(); i++) {
                        commandSize = PacketCodec.headerSize;
                        commandBuffer = ByteBuffer.allocate(commandSize);

                        PacketCodec.buildPartRequest(commandBuffer, deviceIndex, slot, i);

                        oStream = socket.getOutputStream();
                        oStream.write(commandBuffer.array(), 0, commandSize);

                        replySize = PacketCodec.tableSize;
                        byte[] inputPartBuffer = new byte[replySize];
                        iStream = socket.getInputStream();
                        readReply(iStream, inputPartBuffer);
                        PacketCodec.parsePart(ByteBuffer.wrap(inputPartBuffer), slot, i);
                        sourceSlot.getPart(i).setRelease(values[i]);

                    }
                    // The last program marks the end of the connect sequence.
                    if (slot == 7) {
                        configChanged = true;
                    }
                    // The period is the offset just after the last part: with 5 parts it is
                    // values[5]; with 64 parts there is no next entry, so values[63] is used.
                    if (sourceSlot.getPartCount() < 64) {
                        sourceSlot.setPeriod(values[sourceSlot.getPartCount()]);
                    } else {
                        sourceSlot.setPeriod(values[sourceSlot.getPartCount() - 1]);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * Sends one id with the current device's index and checks only for an error ack; the current
     * device must not be null.
     */
    public void sendRequestA(final int id) {
        Thread thread = new Thread(new Runnable() {
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = DeviceRegistry.getCurrentDevice().getDeviceIndex();

                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildRequestA(commandBuffer, deviceIndex, id);
                    oStream = socket.getOutputStream();
                    oStream.write(commandBuffer.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyInputBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyInputBuffer);

                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyInputBuffer);
                    if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * Like sendRequestA, but with a requestBSize packet built by buildRequestB.
     */
    public void sendRequestB(final int id) {
        Thread thread = new Thread(new Runnable() {
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = DeviceRegistry.getCurrentDevice().getDeviceIndex();

                    int commandSize = PacketCodec.requestBSize;
                    ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildRequestB(commandBuffer, deviceIndex, id);
                    oStream = socket.getOutputStream();
                    oStream.write(commandBuffer.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyInputBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyInputBuffer);

                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyInputBuffer);
                    if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * Header-sized request built by buildRequestC; the same ack handling as sendRequestA.
     */
    public void sendRequestC(final int id) {
        Thread thread = new Thread(new Runnable() {
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = DeviceRegistry.getCurrentDevice().getDeviceIndex();

                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildRequestC(commandBuffer, deviceIndex, id);
                    oStream = socket.getOutputStream();
                    oStream.write(commandBuffer.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyInputBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyInputBuffer);

                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyInputBuffer);
                    if (PacketCodec.getCommand(replyBuffer) == 3) {
                        showErrorToast(replyBuffer);
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * Header-sized request built by buildRequestD; the same ack handling as sendRequestA.
     */
    public void sendRequestD(final int id) {
        Thread thread = new Thread(new Runnable() {
            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = DeviceRegistry.getCurrentDevice().getDeviceIndex();

                    int commandSize = PacketCodec.headerSize;
                    ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildRequestD(commandBuffer, deviceIndex, id);
                    oStream = socket.getOutputStream();
                    oStream.write(commandBuffer.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyInputBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyInputBuffer);

                    ByteBuffer replyBuffer = ByteBuffer.wrap(replyInputBuffer);
                    if (PacketCodec.getCommand(replyBuffer) == 3) {

                        showErrorToast(replyBuffer);
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });
        thread.start();

    }

    /**
     * Writes flag idx in a slotSize packet. SyncTask sends 0 to 8, and after index 8 configChanged
     * is set even when the ack was an error.
     */
    public void sendFlag(final Connection device, final int idx) {

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {

                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.slotSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildFlag(commandPacket, deviceIndex, idx);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    int replySize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);

                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {

                        showErrorToast(replyPacket);
                    }

                    if (idx == 8) {
                        configChanged = true;
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();

    }

    /**
     * Writes a program and then its parts. syncTrack starts its own thread first, so its exchanges
     * and the parts loop below compete for commandLock as separate threads.
     */
    public void syncTrackSlots(final Connection device, final int slot) {
        syncTrack(device, slot);

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();
                    // The part count is read from state on each pass; each part goes as a
                    // tableSize buildRequestE packet built from the program.
                    for (int i = 0; i < device.getState().getProgram(slot).getPartCount(); i++) {

                        int commandSize = PacketCodec.tableSize;
                        ByteBuffer commandBuffer = ByteBuffer.allocate(commandSize);

                        PacketCodec.buildRequestE(commandBuffer, deviceIndex, slot, i, device.getState().getProgram(slot));
                        oStream = socket.getOutputStream();
                        oStream.write(commandBuffer.array(), 0, commandSize);

                        int replySize = PacketCodec.ackSize;
                        byte[] inputRequestBuffer = new byte[replySize];
                        iStream = socket.getInputStream();

                        readReply(iStream, inputRequestBuffer);

                        ByteBuffer replyBuffer = ByteBuffer.wrap(inputRequestBuffer);

                        if (PacketCodec.getCommand(replyBuffer) == 3) {

                            showErrorToast(replyBuffer);

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Writes the patch table header, then the name of each patch entry, using the same position
     * test as readTable; name acks are read but not examined.
     */
    public void syncMatrix() {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = DeviceRegistry.getCurrentDevice().getDeviceIndex();

                    // Uses the current device's index; the header packet is tableSize bytes, the
                    // size readTable reads.
                    int commandSize = PacketCodec.tableSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildMatrixHeader(commandPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] replyBuffer = new byte[PacketCodec.ackSize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }

                    Patch patch = DeviceRegistry.getCurrentDevice().getState().getPatch();
                    for (int i = 0; i < 64; i++) {
                        if (patch.isOccupied(i) && patch.getEntryAt(i).getIndex() == i) {
                            commandSize = PacketCodec.textSize;
                            ByteBuffer namePacket = ByteBuffer.allocate(commandSize);
                            PacketCodec.buildPatchName(namePacket, i, deviceIndex, patch.getEntryAt(i).getName());
                            oStream = socket.getOutputStream();
                            oStream.write(namePacket.array(), 0, commandSize);

                            byte[] replyNameBuffer = new byte[PacketCodec.ackSize];
                            iStream = socket.getInputStream();
                            readReply(iStream, replyNameBuffer);
                            ByteBuffer.wrap(replyNameBuffer);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Writes the input levels in a statusSize packet; SyncTask passes 8 values.
     */
    public void sendLevels(final Connection device, final int[] levels) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.statusSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildLevels(commandPacket, deviceIndex, levels);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] replyBuffer = new byte[PacketCodec.ackSize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Writes the value of one of 16 sample slots in a slotSize packet; only an error ack is
     * reported.
     */
    public void sendSlotValue(final Connection device, final int slot) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.slotSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildSlotValue(commandPacket, deviceIndex, slot);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] replyBuffer = new byte[PacketCodec.ackSize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Writes one program in three packets: data (programSize, the size syncTrackDetails reads),
     * its name (textSize) and an end packet (offsetsSize). Only the first ack is checked for an
     * error; the other two are read to keep the stream in step.
     */
    public void syncTrack(final Connection device, final int slot) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.programSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildTrack(commandPacket, deviceIndex, slot);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    // The program is fetched before the name packet so its current name is sent.
                    Track track = device.getState().getProgram(slot);
                    int replySize = PacketCodec.ackSize;
                    byte[] replyBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }

                    commandSize = PacketCodec.textSize;
                    commandPacket = ByteBuffer.allocate(commandSize);
                    // The name builder takes the slot before the device index.
                    PacketCodec.buildTrackName(commandPacket, slot, deviceIndex, track.getName());
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] replyNameBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyNameBuffer);
                    ByteBuffer.wrap(replyNameBuffer);

                    commandSize = PacketCodec.offsetsSize;
                    commandPacket = ByteBuffer.allocate(commandSize);
                    PacketCodec.buildTrackEnd(commandPacket, deviceIndex, slot);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] replyEndBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyEndBuffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Writes two strings in a header-plus-32-byte packet; only an error ack is reported.
     */
    public void sendTextPair(final Connection device, final String first, final String second) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.headerSize + 32;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildTextPair(commandPacket, deviceIndex, first, second);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] replyBuffer = new byte[PacketCodec.ackSize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Writes the status in a header-plus-3-byte packet; SyncTask sends it once after the programs.
     */
    public void sendStatus(final Connection device) {
        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {
                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.headerSize + 3;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildStatus(commandPacket, deviceIndex);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] replyBuffer = new byte[PacketCodec.ackSize];
                    iStream = socket.getInputStream();
                    readReply(iStream, replyBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(replyBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {
                        showErrorToast(replyPacket);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                commandLock.release();
            }
        });

        thread.start();
    }

    /**
     * Sends network settings as one UDP datagram to port 50000 of the device and waits up to 1000
     * ms for a discoverySize reply whose content is not examined; a missing reply only prints the
     * timeout. host, mask and gateway go through InetAddress.getByName, which parses numeric text
     * directly and does a name lookup otherwise.
     */
    public void sendNetworkConfig(final Connection device, final int mode, final String host, final String mask, final String gateway, final String ssid, final String password) {
        Thread thread = new Thread(new Runnable() {
            DatagramSocket udpSocket;

            @Override
            public void run() {

                try {
                    InetAddress address = device.getAddress();
                    udpSocket = new DatagramSocket(null);
                    bindToWifiNetwork(udpSocket);
                    udpSocket.setReuseAddress(true);
                    udpSocket.setBroadcast(false);
                    // Bound to local port 50000 with reuse, like the listeners, so a reply sent to
                    // that port is received here.
                    udpSocket.bind(new InetSocketAddress(50000));

                    udpSocket.setSoTimeout(1000);
                    int commandSize = PacketCodec.networkConfigSize;
                    ByteBuffer commandPacketBuffer = ByteBuffer.allocate(commandSize);
                    commandPacketBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    InetAddress hostAddress = InetAddress.getByName(host);
                    InetAddress maskAddress = InetAddress.getByName(mask);
                    InetAddress gatewayAddress = InetAddress.getByName(gateway);
                    PacketCodec.buildNetworkConfig(commandPacketBuffer, mode, hostAddress, maskAddress, gatewayAddress, ssid, password);
                    DatagramPacket requestPacket = new DatagramPacket(commandPacketBuffer.array(), commandSize, address, 50000);

                    udpSocket.send(requestPacket);
                    int replySize = PacketCodec.discoverySize;
                    byte[] replyBuffer = new byte[replySize];
                    DatagramPacket replyUpdatePacket = new DatagramPacket(replyBuffer, replyBuffer.length);
                    udpSocket.receive(replyUpdatePacket);
                    ByteBuffer replyUpdateBuffer = ByteBuffer.wrap(replyUpdatePacket.getData());

                } catch (IOException e) {

                    e.printStackTrace();
                } finally {
                    if (udpSocket != null) {
                        udpSocket.close();
                    }
                }
            }
        });

        thread.start();
    }

    /**
     * Writes one of 32 layers in four packets, mirroring syncChannel's reads: layer data
     * (channelSize) with far and near, its label (textSize), attack, release and decay
     * (channelExtraSize) and range data (tableSize). Each ack is checked for an error.
     */
    public void syncGroup(final Connection device, final int slot, final int far, final int near) {

        Thread thread = new Thread(new Runnable() {

            InputStream iStream;
            OutputStream oStream;

            @Override
            public void run() {
                try {
                    commandLock.acquire();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                try {

                    int deviceIndex = device.getDeviceIndex();

                    int commandSize = PacketCodec.channelSize;
                    ByteBuffer commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildGroup(commandPacket, deviceIndex, slot, far, near);
                    oStream = socket.getOutputStream();
                    oStream.write(commandPacket.array(), 0, commandSize);

                    // The layer is fetched once; its label, envelope values and range data feed
                    // the three later packets.
                    Clip track = device.getState().getLayer(slot);

                    int replySize = PacketCodec.ackSize;
                    byte[] inputBuffer = new byte[replySize];
                    iStream = socket.getInputStream();
                    readReply(iStream, inputBuffer);
                    ByteBuffer replyPacket = ByteBuffer.wrap(inputBuffer);
                    if (PacketCodec.getCommand(replyPacket) == 3) {

                        showErrorToast(replyPacket);
                    }

                    commandSize = PacketCodec.textSize;
                    commandPacket = ByteBuffer.allocate(commandSize);

                    // buildGroupText takes the slot before the device index, like the channel name
                    // request.
                    PacketCodec.buildGroupText(commandPacket, slot, deviceIndex, track.getLabel());
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] inputMemoBuffer = new byte[replySize];
                    iStream = socket.getInputStream();

                    readReply(iStream, inputMemoBuffer);

                    ByteBuffer replyPacketText = ByteBuffer.wrap(inputMemoBuffer);
                    if (PacketCodec.getCommand(replyPacketText) == 3) {

                        showErrorToast(replyPacketText);
                    }
                    commandSize = PacketCodec.channelExtraSize;
                    commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildGroupExtra(commandPacket, deviceIndex, slot, track.getAttack(), track.getRelease(), track.getDecay());
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] inputSlotBuffer = new byte[replySize];
                    iStream = socket.getInputStream();

                    readReply(iStream, inputSlotBuffer);

                    ByteBuffer replyPacketSlot = ByteBuffer.wrap(inputSlotBuffer);
                    if (PacketCodec.getCommand(replyPacketSlot) == 3) {

                        showErrorToast(replyPacketSlot);
                    }

                    commandSize = PacketCodec.tableSize;
                    commandPacket = ByteBuffer.allocate(commandSize);

                    PacketCodec.buildGroupLevels(commandPacket, deviceIndex, slot, track.getRangeData());
                    oStream.write(commandPacket.array(), 0, commandSize);

                    byte[] inputExtraBuffer = new byte[replySize];
                    iStream = socket.getInputStream();

                    readReply(iStream, inputExtraBuffer);

                    ByteBuffer replyPacketExtra = ByteBuffer.wrap(inputExtraBuffer);
                    if (PacketCodec.getCommand(replyPacketExtra) == 3) {

                        showErrorToast(replyPacketExtra);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
                commandLock.release();
            }
        });

        thread.start();
    }

}
