package unnamed;

public class ReloadTrendTitleEvent {
}
