// Stand-in for the bike operator's backend (server not here): one order, from the unlock command to its payment, with its bill from ride time and distance.
package backend;

import java.util.ArrayList;
import java.util.List;

final class Ride {
    static final int NEW = 0;
    static final int RIDING = 1;
    static final int LOCKING = 2;
    static final int ENDED = 3;
    static final int CANCELED = 4;

    /** Fee in cents for each started half hour, per whole kilometre, and for parking out of a spot. */
    static final long BLOCK_FEE = 100;
    static final long BLOCK_SECONDS = 1800;
    static final long KM_FEE = 50;
    static final long DISPATCH_FEE = 200;
    static final long OVER_REGION_FEE = 500;
    static final int UNLOCK_WAIT_SECONDS = 45;
    static final int OFO_REPAIR_SECONDS = 120;

    final long id;
    final String product;
    final BackendServer.User user;
    final Fleet.Bike bike;
    final long createTime = System.currentTimeMillis();
    final List<double[]> path = new ArrayList<double[]>();
    int state = NEW;
    long startTime;
    long endTime;
    double distance;
    long dispatchFee;
    int returnPlaceType;
    String spotId;
    int completeType;
    int lockModel;
    boolean paid;
    String outTradeId = "";
    String answer;

    Ride(long id, String product, BackendServer.User user, Fleet.Bike bike) {
        this.id = id;
        this.product = product;
        this.user = user;
        this.bike = bike;
    }

    /** The lock has opened: the ride and its clock start where the bike stands. */
    void open() {
        if (state == NEW) {
            state = RIDING;
            startTime = System.currentTimeMillis();
            path.add(new double[]{bike.lat, bike.lng});
        }
    }

    /** A position of the rider during the ride: it lengthens the path and carries the bike along. */
    void moveTo(double lat, double lng) {
        if (state != RIDING || (lat == 0 && lng == 0)) {
            return;
        }
        double[] last = path.get(path.size() - 1);
        double step = Fleet.meters(last[0], last[1], lat, lng);
        if (step >= 1) {
            path.add(new double[]{lat, lng});
            distance += step;
            bike.battery = Math.max(0, bike.battery - (int) (step / 600));
            bike.lat = lat;
            bike.lng = lng;
        }
    }

    void end(double lat, double lng) {
        moveTo(lat, lng);
        state = ENDED;
        endTime = System.currentTimeMillis();
        paid = cost() == 0;
    }

    void cancel() {
        state = CANCELED;
        endTime = System.currentTimeMillis();
        paid = true;
    }

    double[] start() {
        return path.isEmpty() ? new double[]{bike.lat, bike.lng} : path.get(0);
    }

    boolean active() {
        return state < ENDED;
    }

    boolean unfinished() {
        return active() || (state == ENDED && !paid);
    }

    long ridingMillis() {
        return startTime == 0 ? 0 : (endTime > 0 ? endTime : System.currentTimeMillis()) - startTime;
    }

    long rideFee() {
        if (startTime == 0) {
            return 0;
        }
        long blocks = Math.max(1, (ridingMillis() / 1000 + BLOCK_SECONDS - 1) / BLOCK_SECONDS);
        return blocks * BLOCK_FEE + KM_FEE * (long) (distance / 1000);
    }

    long cost() {
        return rideFee() + dispatchFee;
    }

    int leftWaitSeconds() {
        return Math.max(0, UNLOCK_WAIT_SECONDS - (int) ((System.currentTimeMillis() - createTime) / 1000));
    }

    String tradeId() {
        if (outTradeId.isEmpty() && cost() > 0) {
            outTradeId = product.toUpperCase() + "-" + id;
        }
        return outTradeId;
    }

    /** Pay status as the kop apis send it: 0 none yet, 1 unpaid, 2 paid, 3 closed. */
    int payStatus() {
        return state == CANCELED ? 3 : state == ENDED ? (paid ? 2 : 1) : 0;
    }

    /** Order status of the ebike apis: 0 new, 1 failed, 2 riding, 4 locking, 5 locked. */
    int ebikeStatus() {
        return new int[]{0, 2, 4, 5, 1}[state];
    }

    /** Order status of the htw apis: 0 new, 1 canceled, 2 begun, 3 finished. */
    int htwStatus() {
        return new int[]{0, 2, 2, 3, 1}[state];
    }

    /** Order status of the older ofo requests: 10 waiting, 11 riding, 20 ended unpaid, 30 done. */
    int ofoStatus() {
        return state == NEW ? 10 : active() ? 11 : state == ENDED && !paid ? 20 : 30;
    }
}
