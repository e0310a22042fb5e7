// Stand-in for the ad SDK's mediation manager (name from the shrunk build the code imports).
package t3;

public interface e_2 extends b_2 {
    void destroy();
}
