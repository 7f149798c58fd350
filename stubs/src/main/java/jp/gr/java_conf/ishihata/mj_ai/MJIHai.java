// Stand-in for the host game's AI interface: a tile, also as it lies in a river.
package jp.gr.java_conf.ishihata.mj_ai;

public class MJIHai implements MJIHaiReader, MJIKawahaiReader{
    private final int hai_no;
    int attribute;

    public MJIHai(int hai_no){ this.hai_no = hai_no; }

    public MJIHai(MJIHaiReader hai){ this(hai.getHaiNo()); }

    public int getHaiNo(){ return hai_no; }

    public boolean hasAttribute(int attribute){ return (this.attribute & attribute) != 0; }

    public MJIHaiReader getHai(){ return this; }
}
