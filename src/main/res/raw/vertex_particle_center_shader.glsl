// Like the time-alpha particle, offset by toleft / totop (GL units) from its emitter.
uniform mat4 u_Matrix;
uniform float u_Time;

attribute vec3 a_Position;
attribute vec3 a_Color;
attribute vec3 a_DirectionVector;
attribute float a_ParticleStartTime;
attribute float aPositionSize;
attribute float toleft;
attribute float totop;

varying vec3 v_Color;

void main() {
    float elapsed = u_Time - a_ParticleStartTime;
    vec3 position = a_Position + vec3(toleft, totop, 0.0) + a_DirectionVector * elapsed;
    v_Color = a_Color;
    gl_Position = u_Matrix * vec4(position, 1.0);
    gl_PointSize = aPositionSize;
}
