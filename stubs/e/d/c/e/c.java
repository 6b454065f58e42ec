// Stand-in for the vivo ad SDK's init callback (obfuscated name e.d.c.e.c; "suceess" is its spelling).
package e.d.c.e;

public interface c {
    void suceess();

    void failed(com.vivo.mobilead.unified.load.b error);
}
