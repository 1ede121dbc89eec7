package com.didi.bike.utils;

import java.util.Calendar;

/**
 * Checks a mainland resident identity card number: 18 characters (17 digits and a check digit or X)
 * or the older 15 digits, a known province, a real birth date in the past and, for 18 characters,
 * the ISO 7064 MOD 11-2 check digit.
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,";

    private final String cardId;
    private Calendar birthday;

    public IDCardUtil(String cardId) {
        this.cardId = cardId == null ? "" : cardId.trim().toUpperCase();
    }

    public boolean Verify() {
        birthday = null;
        String birth;
        if (cardId.matches("\\d{17}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (cardId.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != cardId.charAt(17)) {
                return false;
            }
            birth = cardId.substring(6, 14);
        } else if (cardId.matches("\\d{15}")) {
            birth = "19" + cardId.substring(6, 12);
        } else {
            return false;
        }
        if (!PROVINCES.contains("," + cardId.substring(0, 2) + ",")) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.setLenient(false);
        date.set(Integer.parseInt(birth.substring(0, 4)), Integer.parseInt(birth.substring(4, 6)) - 1,
                Integer.parseInt(birth.substring(6, 8)));
        try {
            date.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (date.after(Calendar.getInstance())) {
            return false;
        }
        birthday = date;
        return true;
    }

    /**
     * @return true when the holder is 12 or older
     */
    public boolean isExceedTwelve() {
        return getAge() >= 12;
    }

    /**
     * @return true when the holder is 16 or older, the age for riding an e-bike
     */
    public boolean checkAgeValid() {
        return getAge() >= 16;
    }

    /**
     * @return the holder's age in whole years, or -1 for a number that does not verify
     */
    private int getAge() {
        if (birthday == null && !Verify()) {
            return -1;
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int monthDiff = today.get(Calendar.MONTH) - birthday.get(Calendar.MONTH);
        if (monthDiff < 0 || monthDiff == 0 && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
