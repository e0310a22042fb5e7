// Stand-in for the ad SDK's mediation state (name from the shrunk build the code imports).
package t3;

public interface b_2 {
    boolean isReady();
}
