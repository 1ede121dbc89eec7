// Stand-in for the host framework's dialog model under its other name (host app not here).
package com.didi.onecar.base.dialog;

public abstract class DialogModel {
}
