/*
 * A plain stand-in for the vendor's native stream parser library (libAllStreamParser), which
 * cannot be had. It implements every native of com.stream.HzxmStreamParser and nothing more.
 *
 * The "recorder" is whatever listens on TCP at the host and port given to Prepare.
 * Sent to the recorder:    "LOGIN <user> <channel> <streamtype>\n" once connected,
 *                          "PTZ <cmd> <value> <channel>\n" for SetPtzCmd and SetPtzCmdEx.
 * Read from the recorder:  "STATUS <n>\n" sets the status,
 *                          "ALARM <type> <channel>\n" queues an alarm for GetOneAlarm.
 * Status: 4 connecting, 1 connected, 3 could not connect, 2 stopped, -9 recorder closed.
 * While connected, video frames are solid-colour 352x288 RGBA (colour from the channel) and
 * audio frames are 320 bytes of silence, each at most one per 40 ms. Handle 0 is "no parser".
 */
#include <jni.h>
#include <errno.h>
#include <netdb.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define J(name) JNICALL Java_com_stream_HzxmStreamParser_##name
#define P(h) ((Parser *)(intptr_t)(h))
#define WIDTH 352
#define HEIGHT 288
#define AUDIO_LEN 320
#define MAX_ALARMS 16

typedef struct {
	pthread_mutex_t lock;
	int fd, status, channel, port;
	char host[256], company[256], package[256], server[256];
	char line[512];
	int linelen;
	int alarms[MAX_ALARMS][2]; /* type, channel */
	int nalarms;
	long long lastvideo, lastaudio;
} Parser;

static const unsigned char colours[8][4] = {
	{ 200, 40, 40, 255 }, { 40, 160, 40, 255 }, { 40, 70, 200, 255 }, { 220, 200, 40, 255 },
	{ 170, 50, 170, 255 }, { 40, 180, 180, 255 }, { 230, 130, 30, 255 }, { 128, 128, 128, 255 },
};

/* The storage schedule items staged by SetStorageSnapItem: starttime, endtime, bnormal, balarm, bdetech. */
static int snapItems[7][4][5];
static const char *snapFields[5] = { "starttime", "endtime", "bnormal", "balarm", "bdetech" };

static long long nowMs(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

static void keep(JNIEnv *env, char *dst, size_t size, jstring s)
{
	dst[0] = 0;
	if (s != NULL) {
		const char *c = (*env)->GetStringUTFChars(env, s, NULL);
		snprintf(dst, size, "%s", c);
		(*env)->ReleaseStringUTFChars(env, s, c);
	}
}

static void closeFd(Parser *p)
{
	if (p->fd >= 0)
		close(p->fd);
	p->fd = -1;
}

static void sendLine(Parser *p, const char *line)
{
	if (p->fd >= 0)
		send(p->fd, line, strlen(line), MSG_NOSIGNAL);
}

static void handleLine(Parser *p, const char *line)
{
	int a, b;
	if (sscanf(line, "STATUS %d", &a) == 1) {
		p->status = a;
	} else if (sscanf(line, "ALARM %d %d", &a, &b) == 2 && p->nalarms < MAX_ALARMS) {
		p->alarms[p->nalarms][0] = a;
		p->alarms[p->nalarms][1] = b;
		p->nalarms++;
	}
}

/* Reads whatever the recorder has sent, without waiting. Called with the lock held. */
static void pump(Parser *p)
{
	while (p->fd >= 0) {
		int i, start = 0;
		ssize_t n = recv(p->fd, p->line + p->linelen, sizeof p->line - 1 - p->linelen, MSG_DONTWAIT);
		if (n == 0 || (n < 0 && errno != EAGAIN && errno != EWOULDBLOCK && errno != EINTR)) {
			closeFd(p);
			p->status = -9;
			return;
		}
		if (n < 0)
			return;
		p->linelen += n;
		for (i = 0; i < p->linelen; i++) {
			if (p->line[i] == '\n') {
				p->line[i] = 0;
				handleLine(p, p->line + start);
				start = i + 1;
			}
		}
		memmove(p->line, p->line + start, p->linelen - start);
		p->linelen -= start;
		if (p->linelen == sizeof p->line - 1)
			p->linelen = 0; /* a line too long to be ours */
	}
}

JNIEXPORT jlong J(Initialize)(JNIEnv *env, jclass c, jint type)
{
	Parser *p = calloc(1, sizeof(Parser));
	pthread_mutex_init(&p->lock, NULL);
	p->fd = -1;
	return (jlong)(intptr_t)p;
}

JNIEXPORT void J(Destroy)(JNIEnv *env, jclass c, jlong h)
{
	Parser *p = P(h);
	if (p == NULL)
		return;
	closeFd(p);
	pthread_mutex_destroy(&p->lock);
	free(p);
}

JNIEXPORT void J(ReleaseClient)(JNIEnv *env, jclass c) {}

JNIEXPORT jint J(Preparev2)(JNIEnv *env, jclass c, jlong h, jstring host, jint port, jstring user,
		jstring password, jint channel, jint streamType, jstring mobileFlag)
{
	Parser *p = P(h);
	char name[256], portText[16], line[400];
	struct addrinfo hints = { 0 }, *res, *ai;
	struct timeval timeout = { 3, 0 };
	int fd = -1;
	if (p == NULL)
		return -1;
	keep(env, name, sizeof name, user);
	pthread_mutex_lock(&p->lock);
	closeFd(p);
	keep(env, p->host, sizeof p->host, host);
	p->port = port;
	p->channel = channel;
	p->status = 4;
	p->linelen = 0;
	p->nalarms = 0;
	pthread_mutex_unlock(&p->lock);

	/* connect without the lock, so that GetStatus sees 4 meanwhile */
	snprintf(portText, sizeof portText, "%d", (int)port);
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(p->host, portText, &hints, &res) == 0) {
		for (ai = res; ai != NULL && fd < 0; ai = ai->ai_next) {
			fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
			if (fd < 0)
				continue;
			setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &timeout, sizeof timeout);
			if (connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
				close(fd);
				fd = -1;
			}
		}
		freeaddrinfo(res);
	}

	pthread_mutex_lock(&p->lock);
	if (p->status != 4) { /* stopped meanwhile */
		if (fd >= 0)
			close(fd);
		fd = -1;
	} else {
		p->fd = fd;
		p->status = fd < 0 ? 3 : 1;
		snprintf(line, sizeof line, "LOGIN %s %d %d\n", name, (int)channel, (int)streamType);
		sendLine(p, line);
	}
	pthread_mutex_unlock(&p->lock);
	return fd < 0 ? -1 : 0;
}

JNIEXPORT void J(Stop)(JNIEnv *env, jclass c, jlong h)
{
	Parser *p = P(h);
	if (p == NULL)
		return;
	pthread_mutex_lock(&p->lock);
	closeFd(p);
	p->status = 2;
	pthread_mutex_unlock(&p->lock);
}

JNIEXPORT jint J(GetStatus)(JNIEnv *env, jclass c, jlong h)
{
	Parser *p = P(h);
	int status;
	if (p == NULL)
		return 0;
	pthread_mutex_lock(&p->lock);
	pump(p);
	status = p->status;
	pthread_mutex_unlock(&p->lock);
	return status;
}

static void sendPtz(jlong h, jint cmd, jint value, jint channel)
{
	Parser *p = P(h);
	char line[64];
	if (p == NULL)
		return;
	snprintf(line, sizeof line, "PTZ %d %d %d\n", (int)cmd, (int)value, (int)channel);
	pthread_mutex_lock(&p->lock);
	sendLine(p, line);
	pthread_mutex_unlock(&p->lock);
}

JNIEXPORT void J(SetPtzCmd)(JNIEnv *env, jclass c, jlong h, jint cmd, jint value, jint channel) { sendPtz(h, cmd, value, channel); }
JNIEXPORT void J(SetPtzCmdEx)(JNIEnv *env, jclass c, jlong h, jint cmd, jint value, jint channel) { sendPtz(h, cmd, value, channel); }

static void setInt(JNIEnv *env, jobject o, const char *field, int value)
{
	jfieldID id = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), field, "I");
	(*env)->SetIntField(env, o, id, value);
}

/* One video frame (solid colour, RGBA) or audio frame (silence) into the direct buffer, or NULL. */
static jobject nextFrame(JNIEnv *env, jlong h, jobject buffer, jobject target, int video)
{
	static const unsigned char silence[4];
	Parser *p = P(h);
	unsigned char *out = (*env)->GetDirectBufferAddress(env, buffer);
	int i, len = video ? WIDTH * HEIGHT * 4 : AUDIO_LEN, ok = 0;
	long long *last;
	if (p == NULL || out == NULL || (*env)->GetDirectBufferCapacity(env, buffer) < len)
		return NULL;
	pthread_mutex_lock(&p->lock);
	pump(p);
	last = video ? &p->lastvideo : &p->lastaudio;
	if (p->status == 1 && nowMs() - *last >= 40) {
		*last = nowMs();
		for (i = 0; i < len; i += 4)
			memcpy(out + i, video ? colours[(unsigned)p->channel % 8] : silence, 4);
		ok = 1;
	}
	pthread_mutex_unlock(&p->lock);
	if (!ok)
		return NULL;
	if (video) {
		setInt(env, target, "iWidth", WIDTH);
		setInt(env, target, "iHeight", HEIGHT);
	}
	setInt(env, target, "iLen", len);
	return target;
}

JNIEXPORT jobject J(GetOneFrame)(JNIEnv *env, jclass c, jlong h, jobject buffer, jobject target) { return nextFrame(env, h, buffer, target, 1); }
JNIEXPORT jobject J(GetOneAudioFrame)(JNIEnv *env, jclass c, jlong h, jobject buffer, jobject target) { return nextFrame(env, h, buffer, target, 0); }

JNIEXPORT jobject J(GetOneAlarm)(JNIEnv *env, jclass c, jlong h, jobject target)
{
	Parser *p = P(h);
	jobject result = NULL;
	if (p == NULL)
		return NULL;
	pthread_mutex_lock(&p->lock);
	pump(p);
	if (p->nalarms > 0) {
		(*env)->SetObjectField(env, target, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, target),
				"Address", "Ljava/lang/String;"), (*env)->NewStringUTF(env, p->host));
		setInt(env, target, "Port", p->port);
		setInt(env, target, "nAlarmType", p->alarms[0][0]);
		setInt(env, target, "Channel", p->alarms[0][1]);
		p->nalarms--;
		memmove(p->alarms[0], p->alarms[1], sizeof p->alarms[0] * p->nalarms);
		result = target;
	}
	pthread_mutex_unlock(&p->lock);
	return result;
}

JNIEXPORT jint J(SetStorageSnapItem)(JNIEnv *env, jclass c, jint day, jint slot, jobject item)
{
	jclass cls;
	int i;
	if (day < 0 || day > 6 || slot < 0 || slot > 3 || item == NULL)
		return 0;
	cls = (*env)->GetObjectClass(env, item);
	for (i = 0; i < 5; i++)
		snapItems[day][slot][i] = (*env)->GetIntField(env, item, (*env)->GetFieldID(env, cls, snapFields[i], "I"));
	return 0;
}

JNIEXPORT jobject J(GetStorageSnapItem)(JNIEnv *env, jclass c, jint day, jint slot, jobject target)
{
	int i;
	if (day < 0 || day > 6 || slot < 0 || slot > 3)
		return target;
	for (i = 0; i < 5; i++)
		setInt(env, target, snapFields[i], snapItems[day][slot][i]);
	return target;
}

/* The strings set through it are kept per handle. */
JNIEXPORT void J(SetCompanyIdentity)(JNIEnv *env, jclass c, jlong h, jstring s) { if (h) keep(env, P(h)->company, sizeof P(h)->company, s); }
JNIEXPORT void J(SetPackageName)(JNIEnv *env, jclass c, jlong h, jstring s) { if (h) keep(env, P(h)->package, sizeof P(h)->package, s); }
JNIEXPORT void J(SetP2PorDDNSServer)(JNIEnv *env, jclass c, jlong h, jstring s) { if (h) keep(env, P(h)->server, sizeof P(h)->server, s); }

JNIEXPORT jstring J(GetP2PorDDNSServer)(JNIEnv *env, jclass c, jlong h, jstring udid)
{
	return h == 0 || P(h)->server[0] == 0 ? NULL : (*env)->NewStringUTF(env, P(h)->server);
}

/* Searches find nothing. */
JNIEXPORT jint J(SearchVideoFile)(JNIEnv *env, jclass c, jlong h, jobject start, jobject end, jint channel, jint type) { return 0; }
JNIEXPORT jobject J(GetOneVideoFile)(JNIEnv *env, jclass c, jlong h, jobject target) { return NULL; }
JNIEXPORT jint J(GetSearchWifiList)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jobject J(GetNextWifi)(JNIEnv *env, jclass c, jlong h, jobject target) { return NULL; }

/* Strings the stand-in has none of. */
JNIEXPORT jstring J(GetLSupportVideoBitrate)(JNIEnv *env, jclass c, jint size) { return NULL; }
JNIEXPORT jstring J(GetRSupportVideoBitrate)(JNIEnv *env, jclass c, jint size) { return NULL; }
JNIEXPORT jstring J(GetStreamValue)(JNIEnv *env, jclass c, jlong h, jint resolution, jint fps, jint gop, jint porn) { return NULL; }
JNIEXPORT jstring J(GetOneChannelName)(JNIEnv *env, jclass c, jint index) { return NULL; }

/* Every other Get returns the target it was passed. */
JNIEXPORT jobject J(GetOneChanelInfo)(JNIEnv *env, jclass c, jlong h, jobject target) { return target; }
JNIEXPORT jobject J(GetStorSnapInfo)(JNIEnv *env, jclass c, jlong h, jint channel, jobject target) { return target; }
JNIEXPORT jobject J(GetStorRecordInfo)(JNIEnv *env, jclass c, jlong h, jint channel, jobject target) { return target; }
JNIEXPORT jobject J(GetDefaultWifi)(JNIEnv *env, jclass c, jlong h, jobject target) { return target; }
JNIEXPORT jobject J(GetNetworkParmInfo)(JNIEnv *env, jclass c, jlong h, jobject target) { return target; }
JNIEXPORT jobject J(GetSystermInfo)(JNIEnv *env, jclass c, jlong h, jobject target) { return target; }
JNIEXPORT jobject J(GetAlarmSetInfo)(JNIEnv *env, jclass c, jlong h, jint channel, jint type, jobject target) { return target; }
JNIEXPORT jobject J(GetNetEMailInfo)(JNIEnv *env, jclass c, jlong h, jobject target) { return target; }
JNIEXPORT jobject J(GetSDCardStorageInfo)(JNIEnv *env, jclass c, jlong h, jobject target) { return target; }
JNIEXPORT jobject J(GetSystemTimeInfo)(JNIEnv *env, jclass c, jlong h, jobject target) { return target; }

/* Every other command returns 0. */
JNIEXPORT jint J(GetLoginStatus)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jint J(RebootDevice)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jint J(GetChannelNum)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jint J(GetDeviceSetting)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jint J(GetDeviceSettingEx)(JNIEnv *env, jclass c, jlong h, jint channel, jint type) { return 0; }
JNIEXPORT jint J(SetDeviceSetting)(JNIEnv *env, jclass c, jlong h, jobject setting) { return 0; }
JNIEXPORT jint J(Pause)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jint J(Resume)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jint J(SetNetPPPoE)(JNIEnv *env, jclass c, jlong h, jint param) { return 0; }
JNIEXPORT jint J(SynSysTime)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jint J(SynSysTimeEx)(JNIEnv *env, jclass c, jlong h, jint y, jint mo, jint d, jint hr, jint mi, jint s) { return 0; }
JNIEXPORT jint J(SetStorSnapInfo)(JNIEnv *env, jclass c, jlong h, jint channel, jobject info) { return 0; }
JNIEXPORT jint J(SetStorRecordInfo)(JNIEnv *env, jclass c, jlong h, jint channel, jobject info) { return 0; }
JNIEXPORT jint J(SetDefaultWifi)(JNIEnv *env, jclass c, jlong h, jobject info) { return 0; }
JNIEXPORT jint J(SetNetworkParmInfo)(JNIEnv *env, jclass c, jlong h, jobject info) { return 0; }
JNIEXPORT jint J(DefaultConfig)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jint J(SetAlarmSetInfo)(JNIEnv *env, jclass c, jlong h, jint channel, jint type, jobject info) { return 0; }
JNIEXPORT jint J(SetNetEMailInfo)(JNIEnv *env, jclass c, jlong h, jobject info) { return 0; }
JNIEXPORT jint J(SetSDCardStorageInfo)(JNIEnv *env, jclass c, jlong h, jobject info) { return 0; }
JNIEXPORT jint J(SetSystemTimeInfo)(JNIEnv *env, jclass c, jlong h, jobject info) { return 0; }
JNIEXPORT jint J(ClearAllSDCard)(JNIEnv *env, jclass c, jlong h) { return 0; }
JNIEXPORT jint J(GetAllChannelName)(JNIEnv *env, jclass c, jlong h) { return 0; }
