// Stand-in for MagicIndicator (net.lucode.hackware, not served by any registry): what a MagicIndicator draws.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
