// Stand-in for the host game's AI interface: a tile in a river; attribute 1 marks a reach.
package jp.gr.java_conf.ishihata.mj_ai;

public interface MJIKawahaiReader{
    MJIHaiReader getHai();
    boolean hasAttribute(int attribute);
}
