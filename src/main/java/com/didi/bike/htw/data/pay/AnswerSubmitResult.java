package com.didi.bike.htw.data.pay;

/**
 * Reply of htw.o.c.submitComment; its arrival alone means the answer was taken.
 */
public class AnswerSubmitResult {
}
