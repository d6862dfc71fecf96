package unnamed;

/**
 * Gives access to the line chart data.
 */
public interface LineDataSource extends ChartDataSource {

    /**
     * The only member this interface adds to ChartDataSource.
     */
    LineChartData getLineData();
}
