// Stand-in for the host framework's evaluation tag (host app not here).
package com.didi.onecar.component.evaluate.model;

public class EvaluateTag {
    public String text;
}
