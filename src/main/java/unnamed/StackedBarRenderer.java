/*
 * Fills bar rectangles for a dataset. For each entry, left and right come from x plus or minus
 * half of k. Top and bottom come from y, or from each segment when i is set and the entry has
 * stacked values. Every rectangle is passed to d, and a() runs once after all entries.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

/** Computes the bar bounds of each entry, splitting stacked entries into their segments.
 */
public
class StackedBarRenderer extends ma
{
  public StackedBarRenderer( final int size,final int count,final boolean flag )
  {
    super( size,count,flag );
  }
  @ Override
  public void e( final nk0 dataSet )
  {
    // The bound is the entry count times c as a float, so a fractional product still admits its
    // floor index; e.g. 10 entries times 0.55 gives 5.5, and indices 0 to 5 run.
    final float size=dataSet.b0( )*c;
    final float halfWidth=k/2.0F;
    for ( int i=0; i<size; ++i )
    {
      final BarEntry barEntry=dataSet.B( i );
      if ( null==barEntry )
        continue;
      final float x=barEntry.f( );
      final float y=barEntry.c( );
      final float[ ] values=barEntry.n( );
      if ( this.i && null!=values )
      {
        // Positive segments stack upward from zero and negative ones from the negated j() value,
        // and each end becomes the next start on its side; e.g. values {2,-1,3} with j() of 1 give
        // 0..2, -1..0 and 2..5.
        float negY=-barEntry.j( );
        float posY=0.0F;
        for ( int index=0, count=values.length; index<count; ++index )
        {
          final float value=values[ index ];
          final float yStart;
          final float yEnd;
          if ( value>=0.0F )
          {
            yStart=posY;
            yEnd=value+posY;
            posY=yEnd;
          }
          else
          {
            yStart=negY;
            yEnd=Math.abs( value )+negY;
            negY=yEnd;
          }
          final float left=x-halfWidth;
          final float right=x+halfWidth;
          final float from;
          final float to;
          // When j is set, from takes the larger end and to the smaller; otherwise the reverse.
          if ( j )
          {
            from=yStart>=yEnd?yStart:yEnd;
            to=yStart<=yEnd?yStart:yEnd;
          }
          else
          {
            from=yStart<=yEnd?yStart:yEnd;
            to=yStart>=yEnd?yStart:yEnd;
          }
          // Both ends of every segment are multiplied by d, unlike the single-bar branch below.
          d(from*d,right,to*d,left);
        }
      }
      else
      {
        final float left=x-halfWidth;
        final float right=x+halfWidth;
        float from;
        float to;
        // A non-stacked bar always spans between y and zero, ordered by j as in the stacked case.
        if ( j )
        {
          from=y>=0.0F?y:0.0F;
          to=y<=0.0F?y:0.0F;
        }
        else
        {
          from=y<=0.0F?y:0.0F;
          to=y>=0.0F?y:0.0F;
        }
        // only one end is scaled by the phase
        if ( to>0.0F )
          to*=d;
        else
          from*=d;
        d(from,right,to,left);
      }
    }
    // a() runs once after every entry has been passed to d.
    a();
  }
}
