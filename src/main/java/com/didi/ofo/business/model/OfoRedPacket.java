package com.didi.ofo.business.model;

/**
 * A red packet area near the user, one item of the nearby bicycles answer.
 */
public class OfoRedPacket extends OfoBaseObject {
}
