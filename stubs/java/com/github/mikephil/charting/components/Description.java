// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which is not served:
// the chart's description corner; the callers only switch it off, and it carries no text here.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
