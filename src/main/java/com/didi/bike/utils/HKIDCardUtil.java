package com.didi.bike.utils;

/**
 * Checks a Hong Kong identity card number: one or two letters, six digits and a check digit
 * (0-9 or A, in brackets or not), weighted 9 down to 2 with a single letter counted after a space,
 * the sum with the check digit a multiple of 11.
 */
public class HKIDCardUtil {

    private final String cardId;

    public HKIDCardUtil(String cardId) {
        this.cardId = cardId == null ? "" : cardId.trim().toUpperCase().replace("(", "").replace(")", "");
    }

    public boolean Verify() {
        if (!cardId.matches("[A-Z]{1,2}\\d{6}[\\dA]")) {
            return false;
        }
        String body = cardId.length() == 8 ? " " + cardId : cardId;
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            char c = body.charAt(i);
            int value = c == ' ' ? 36 : Character.isLetter(c) ? c - 'A' + 10 : c - '0';
            sum += value * (9 - i);
        }
        char check = body.charAt(8);
        sum += check == 'A' ? 10 : check - '0';
        return sum % 11 == 0;
    }
}
