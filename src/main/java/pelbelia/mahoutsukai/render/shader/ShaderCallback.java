/*
 * Callback run with a program id right after that program is bound.
 */
package pelbelia.mahoutsukai.render.shader;

@FunctionalInterface
public interface ShaderCallback {
	void call(int shader);
}
