// Stand-in for the bike operator's backend (server not here): its bikes, parking spots and operating regions, generated deterministically around the asked positions.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The map is cut into cells of CELL degrees: each cell holds BIKES_PER_CELL bikes per product and
 * one parking spot, drawn from a seed made of the cell and the product, so every run sees the same
 * world. Operating regions are octagons around the centres of districts of DISTRICT degrees.
 */
final class Fleet {
    static final double CELL = 0.005;
    static final double DISTRICT = 0.1;
    static final double REGION_RADIUS = 0.04;
    static final double SPOT_HALF = 0.0002;
    static final int BIKES_PER_CELL = 3;

    static final class Bike {
        final String product;
        final String id;
        double lat;
        double lng;
        int battery;
        String fault;
        int lockModel;

        Bike(String product, String id, double lat, double lng, int battery) {
            this.product = product;
            this.id = id;
            this.lat = lat;
            this.lng = lng;
            this.battery = battery;
        }
    }

    static final class Spot {
        final String id;
        final double lat;
        final double lng;

        Spot(String id, double lat, double lng) {
            this.id = id;
            this.lat = lat;
            this.lng = lng;
        }

        double[][] polygon() {
            return new double[][]{{lat - SPOT_HALF, lng - SPOT_HALF}, {lat - SPOT_HALF, lng + SPOT_HALF},
                    {lat + SPOT_HALF, lng + SPOT_HALF}, {lat + SPOT_HALF, lng - SPOT_HALF}};
        }

        boolean contains(double pLat, double pLng) {
            return Math.abs(pLat - lat) <= SPOT_HALF && Math.abs(pLng - lng) <= SPOT_HALF;
        }
    }

    private final Map<String, Bike> bikes = new HashMap<String, Bike>();
    private final Set<String> generated = new HashSet<String>();
    private final Set<String> placedOnly = new HashSet<String>();

    Bike bike(String product, String id) {
        return id == null ? null : bikes.get(product + ":" + id);
    }

    /** The product keeps only the bikes put from now on: those drawn so far go, and no more are drawn. */
    void placedOnly(String product) {
        placedOnly.add(product);
        for (Iterator<Bike> it = bikes.values().iterator(); it.hasNext(); ) {
            if (it.next().product.equals(product)) {
                it.remove();
            }
        }
    }

    void put(Bike bike) {
        bikes.put(bike.product + ":" + bike.id, bike);
    }

    /** Bikes of the product within radius metres, nearest first, at most max of them. */
    List<Bike> around(String product, final double lat, final double lng, double radius, int max) {
        int rings = 1 + (int) (radius / (CELL * 111000));
        long cx = cell(lat);
        long cy = cell(lng);
        for (long x = cx - rings; x <= cx + rings; x++) {
            for (long y = cy - rings; y <= cy + rings; y++) {
                generate(product, x, y);
            }
        }
        List<Bike> found = new ArrayList<Bike>();
        for (Bike bike : bikes.values()) {
            if (bike.product.equals(product) && meters(lat, lng, bike.lat, bike.lng) <= radius) {
                found.add(bike);
            }
        }
        Collections.sort(found, new Comparator<Bike>() {
            @Override
            public int compare(Bike a, Bike b) {
                return Double.compare(meters(lat, lng, a.lat, a.lng), meters(lat, lng, b.lat, b.lng));
            }
        });
        return found.size() > max ? found.subList(0, max) : found;
    }

    private void generate(String product, long x, long y) {
        if (placedOnly.contains(product) || !generated.add(product + ":" + x + ":" + y)) {
            return;
        }
        Random random = new Random(product.hashCode() * 1000003L + x * 7919L + y);
        for (int i = 0; i < BIKES_PER_CELL; i++) {
            double lat = (x + random.nextDouble()) * CELL;
            double lng = (y + random.nextDouble()) * CELL;
            int number = "ebike".equals(product) ? 10000000 + random.nextInt(90000000)
                    : "htw".equals(product) ? 100000 + random.nextInt(9000000) : 1000000 + random.nextInt(9000000);
            Bike bike = new Bike(product, String.valueOf(number), lat, lng, 5 + random.nextInt(96));
            if (bike(product, bike.id) == null) {
                put(bike);
            }
        }
    }

    /** The parking spots of the cells around the position. */
    List<Spot> spotsAround(double lat, double lng) {
        List<Spot> spots = new ArrayList<Spot>();
        for (long x = cell(lat) - 1; x <= cell(lat) + 1; x++) {
            for (long y = cell(lng) - 1; y <= cell(lng) + 1; y++) {
                Random random = new Random(x * 104729L + y);
                spots.add(new Spot("P" + x + "_" + y, (x + 0.2 + 0.6 * random.nextDouble()) * CELL,
                        (y + 0.2 + 0.6 * random.nextDouble()) * CELL));
            }
        }
        return spots;
    }

    /** The spot the position stands in, or null. */
    Spot spotAt(double lat, double lng) {
        for (Spot spot : spotsAround(lat, lng)) {
            if (spot.contains(lat, lng)) {
                return spot;
            }
        }
        return null;
    }

    Spot nearestSpot(double lat, double lng) {
        Spot nearest = null;
        for (Spot spot : spotsAround(lat, lng)) {
            if (nearest == null || meters(lat, lng, spot.lat, spot.lng) < meters(lat, lng, nearest.lat, nearest.lng)) {
                nearest = spot;
            }
        }
        return nearest;
    }

    /** The operating region of the district that holds the position: an octagon round its centre. */
    static double[][] region(double lat, double lng) {
        double cLat = district(lat) * DISTRICT;
        double cLng = district(lng) * DISTRICT;
        double[][] polygon = new double[8][];
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI / 8 + i * Math.PI / 4;
            polygon[i] = new double[]{cLat + REGION_RADIUS * Math.sin(angle), cLng + REGION_RADIUS * Math.cos(angle)};
        }
        return polygon;
    }

    static long regionId(double lat, double lng) {
        return district(lat) * 100000L + district(lng);
    }

    static boolean inRegion(double lat, double lng) {
        double[][] polygon = region(lat, lng);
        boolean inside = false;
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            if ((polygon[i][1] > lng) != (polygon[j][1] > lng)
                    && lat < (polygon[j][0] - polygon[i][0]) * (lng - polygon[i][1]) / (polygon[j][1] - polygon[i][1]) + polygon[i][0]) {
                inside = !inside;
            }
        }
        return inside;
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static long cell(double v) {
        return (long) Math.floor(v / CELL);
    }

    private static long district(double v) {
        return (long) Math.floor((v + DISTRICT / 2) / DISTRICT);
    }
}
