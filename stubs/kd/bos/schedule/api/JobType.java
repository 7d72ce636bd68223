// Stand-in: platform scheduler.
package kd.bos.schedule.api;
public enum JobType { REALTIME }
