/*
 * Yields BannerHolder instances of type H through createHolder.
 */
package unnamed;

public interface BannerPageCreator<H extends BannerHolder> {
    H createHolder();
}
